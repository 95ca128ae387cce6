/*
 * Gathers the start-up, page-opening and clean-up steps the pay tests share, so that each test
 * begins from a consented, logged-in app whose payments come back unpaid.
 */
package com.ixrivia.pay.ui

import android.content.Intent
import app.pay.PayCore
import app.pay2.VipManager
import com.alipay.sdk.app.PayTask
import com.quarolia.sjsyxj.App
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.AppStart

/** Shared steps of the pay tests: consent and start-up as the app runs them, waiting on the main looper. */
object PayTestSupport {
    /** The consent the splash dialog stores, then AppInitializer.initSdk (device login, user info). */
    fun startApp() {
        PayTask.payForTest = false
        AppStart.afterConsent()
    }

    /** Opens the VIP page the way the camera screen's pay button does. */
    fun openVipPage(source: String = "home"): AliPayActivity {
        VipManager.showPayPage(App.application, source)
        // Under Robolectric the start is only recorded. The test takes that intent and builds the
        // activity from it with setup, so the activity reaches resumed with the same extras.
        val intent: Intent = shadowOf(App.application).nextStartedActivity
        return Robolectric.buildActivity(AliPayActivity::class.java, intent).setup().get()
    }

    /**
     * Runs after each test so that the next one starts with no cached user and with paid answers
     * off.
     */
    fun reset() {
        PayCore.userInfoState.value = null
        PayTask.payForTest = false
    }
}
