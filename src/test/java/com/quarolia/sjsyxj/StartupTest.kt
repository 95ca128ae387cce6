/*
 * Drives the splash start as a user would. On the first start a consent dialog appears, and each
 * of its two links opens its own WebViewActivity page. Agreeing stores consent under
 * LocationCache's ipKey and, after the splash delay, starts the VIP page and MainActivity; a
 * second start then shows no dialog. Disagreeing finishes the splash without storing consent, and
 * AppInitializer.initSdk reaches the server only once consent is stored. Consent lives in shared
 * preferences that outlive a single test, so @Before resets it before each test.
 */
package com.quarolia.sjsyxj

import testsupport.AppStart.waitUntil
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.location.LocationCache
import app.pay.PayManager
import com.ixrivia.pay.ui.AliPayActivity
import com.product.base.ui.WebViewActivity
import com.quarolia.camera.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stat.StatConfig
import stat.StatQueue
import testsupport.StubServerRule
import java.time.Duration

/** J1 start and consent, J2 set-up after consent. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @get:Rule
    val stub = StubServerRule()

    private val app get() = App.application
    private val cache get() = LocationCache.getInstance(app)
    /**
     * Reads the stored consent flag; when the key was never written, the default of false counts
     * as no consent.
     */
    private fun consented() = cache.getSharedPreferences().getBoolean(cache.ipKey, false)

    /** LocationCache keeps the first context for the process, so consent may remain from another test. */
    @Before
    fun noConsentYet() {
        // commit writes synchronously, so the reset is on disk before the splash reads it.
        cache.getSharedPreferences().edit().putBoolean(cache.ipKey, false).commit()
    }

    @Test
    fun firstStartAsksConsentThenLaterStartsSkipIt() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<TextView>(R.id.cac_privacy_message)
        val text = message!!.text as Spanned

        // Each link opens its own page, with its own title (《》 removed).
        for ((name, url, title) in listOf(
            Triple(R.string.water_privacy_policy_uac, R.string.privacy_policy_url, "隐私政策"),
            Triple(R.string.water_user_agreement_uac, R.string.user_agreement_url, "用户协议"),
        )) {
            // Finds each link by where its text first appears in the message; single() fails if no
            // span covers that first character, or if more than one does.
            val at = text.toString().indexOf(app.getString(name))
            // Calls the span's onClick directly, as a tap on that part of the text would.
            text.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(message!!)
            // nextStartedActivity removes the start it returns, so each pass of the loop sees only
            // the page its own link opened.
            val web = shadowOf(splash).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, web.component!!.className)
            assertEquals(app.getString(url), web.getStringExtra("url"))
            assertEquals(title, web.getStringExtra("title_string"))
        }

        dialog.findViewById<TextView>(R.id.cac_privacy_confirm)!!.performClick()
        assertTrue(consented())
        assertFalse(dialog.isShowing)
        // The splash waits on the paused main looper; 4 s of virtual time lets its delayed start
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Robolectric hands back the most recent start first: the VIP page, then MainActivity.
        val vip = shadowOf(splash).nextStartedActivity
        assertEquals(AliPayActivity::class.java.name, vip.component!!.className)
        assertEquals("splash", vip.getStringExtra("extra_source"))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        // A second start shows no dialog and goes straight on.
        val shown = ShadowDialog.getShownDialogs().size
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(AliPayActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun disagreeClosesWithoutConsent() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.cac_privacy_cancel)!!.performClick()
        assertTrue(splash.isFinishing)
        assertFalse(consented())
    }

    @Test
    fun initSdkRunsOnlyAfterConsent() {
        AppInitializer(app).initSdk()
        // initSdk may work on other threads; the 300 ms sleep gives any request time to arrive
        // before the test checks that none did.
        Thread.sleep(300)
        assertTrue(stub.server.users().isEmpty())

        cache.getSharedPreferences().edit().putBoolean(cache.ipKey, true).commit()
        AppInitializer(app).initSdk()
        // Device login and user info reach the server; the pay SDK and the stat queue are set up.
        waitUntil { stub.server.users().isNotEmpty() }
        // assertSame requires that the pay SDK holds this very Application object, not merely an
        // equal one.
        assertSame(app, PayManager.appContext)
        assertTrue(StatQueue.items.contains(StatConfig.item))
        assertEquals(1004, StatConfig.item.id)
        // Anti-fraud traffic is checked only when the pay config enables it; in that case exactly
        // two entries must appear in the server's patchRequests.
        if (PayManager.payConfig.antiFraudEnabled) waitUntil { stub.server.patchRequests().size == 2 }
    }
}
