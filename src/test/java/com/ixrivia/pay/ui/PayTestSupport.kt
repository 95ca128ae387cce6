package com.ixrivia.pay.ui

import android.content.Intent
import android.os.Looper
import app.location.LocationCache
import app.pay.PayCore
import app.pay2.VipManager
import com.alipay.sdk.app.PayTask
import com.quarolia.sjsyxj.App
import com.quarolia.sjsyxj.AppInitializer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shared steps of the pay tests: consent and start-up as the app runs them, waiting on the main looper. */
object PayTestSupport {
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The consent the splash dialog stores, then AppInitializer.initSdk (device login, user info). */
    fun startApp() {
        PayCore.userInfoState.value = null
        PayTask.payForTest = false
        val app = App.application
        val cache = LocationCache.getInstance(app)
        cache.getSharedPreferences().edit().putBoolean(cache.ipKey, true).commit()
        AppInitializer(app).initSdk()
        waitUntil("user info") { PayCore.userInfoState.value != null }
    }

    /** Opens the VIP page the way the camera screen's pay button does. */
    fun openVipPage(source: String = "home"): AliPayActivity {
        VipManager.showPayPage(App.application, source)
        val intent: Intent = shadowOf(App.application).nextStartedActivity
        return Robolectric.buildActivity(AliPayActivity::class.java, intent).setup().get()
    }

    fun reset() {
        PayCore.userInfoState.value = null
        PayTask.payForTest = false
    }
}
