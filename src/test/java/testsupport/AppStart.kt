/*
 * Helpers that take a test to the app's screens by the same path the app uses. Consent is written
 * where the splash dialog stores it, AppInitializer.initSdk runs, and the test then waits for user
 * info. The wait runs the paused main looper between checks, so results that background work posts
 * to it can arrive. forgetSingletons pairs with StubServerRule's cleanup, so the next test's
 * Application builds a fresh LocationCache.
 */
package testsupport

import android.os.Looper
import app.location.LocationCache
import app.pay.PayCore
import com.quarolia.sjsyxj.App
import com.quarolia.sjsyxj.AppInitializer
import org.robolectric.Shadows.shadowOf

/** The app's own way to its screens: the consent the splash dialog stores, then AppInitializer.initSdk. */
object AppStart {
    fun waitUntil(what: String = "condition", condition: () -> Boolean) {
        // Gives up after 15 s of wall-clock time; check then throws IllegalStateException naming
        // what was awaited.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            // Runs what other threads have posted to the paused main looper, because that is often
            // how the awaited state gets set.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Consent, then set-up (device login, user info) against the stub server of [StubServerRule]. */
    fun afterConsent() {
        // Clearing the state first makes the wait below see user info from this set-up, not from
        // an earlier test.
        PayCore.userInfoState.value = null
        val app = App.application
        val cache = LocationCache.getInstance(app)
        cache.getSharedPreferences().edit().putBoolean(cache.ipKey, true).commit()
        AppInitializer(app).initSdk()
        waitUntil("user info") { PayCore.userInfoState.value != null }
    }

    /** Process-wide singletons keep the first test's Application; each test starts without them. */
    fun forgetSingletons() {
        for (name in listOf("app.location.LocationCache")) {
            // Sets the static field named instance to null by reflection; this throws if the class
            // or the field does not exist.
            Class.forName(name).getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }
}
