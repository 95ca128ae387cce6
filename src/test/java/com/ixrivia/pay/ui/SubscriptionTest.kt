/*
 * Checks subscription management on the app's SubManagerActivity and on the SDK's SubInfoActivity,
 * using a server user the test subscribes. openManager reaches the manager the way a user does,
 * through the VIP page's manage button. The test waits for the info to load, backs out of the
 * cancel dialog once and confirms it once, and reads the server user's autoRenew after each. A
 * forced failure then shows the manager's error view. On the SDK screen, a first cancel answered
 * as already in progress leaves autoRenew at 1, and a second cancel succeeds. Dialogs are found
 * with ShadowDialog.getLatestDialog, so each button lookup refers to the dialog opened just before
 * it.
 */
package com.ixrivia.pay.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.pay.TipDialog
import com.ixrivia.pay.R
import com.ixrivia.pay.ui.PayTestSupport.openVipPage
import com.ixrivia.pay.ui.PayTestSupport.startApp
import testsupport.AppStart.waitUntil
import com.quarolia.sjsyxj.App
import com.tools.pay.ui.SubInfoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import testsupport.StubServerRule
import java.text.SimpleDateFormat
import java.util.Date
import com.tools.pay.R as SdkR

/** J16: subscription shown from the server and cancelled behind a confirmation, on both screens. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    @get:Rule
    val stub = StubServerRule()

    @After
    fun tearDown() = PayTestSupport.reset()

    private fun openManager(): SubManagerActivity {
        val vip = openVipPage()
        // The manage button shows only after the page has loaded a subscribed user, so waiting for
        // it keeps the click from coming before there is anything to start.
        waitUntil("manage button") { vip.binding.vipManagerBtn.visibility == View.VISIBLE }
        vip.binding.vipManagerBtn.performClick()
        val intent: Intent = shadowOf(vip).nextStartedActivity
        return Robolectric.buildActivity(SubManagerActivity::class.java, intent).setup().get()
    }

    /**
     * Looks in whichever dialog opened last, so it must be called right after the click that opens
     * the wanted dialog; the !! fails the test if that dialog has no view with the id.
     */
    private fun dialogButton(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)!!

    /**
     * Returns null instead of failing while the latest dialog is not a TipDialog, so waitUntil can
     * keep polling until the tip appears.
     */
    private fun tipText() = (ShadowDialog.getLatestDialog() as? TipDialog)?.findViewById<TextView>(SdkR.id.tv_content)?.text?.toString()

    @Test
    fun showsAndCancelsSubscription() {
        stub.server.subscribe()
        startApp()
        // This is the server's own record, so reading autoRenew later shows what the cancel
        // requests changed on the server.
        val user = stub.server.user()!!
        val manager = openManager()
        val b = manager.binding
        // The cancel button becomes enabled once the subscription info has arrived, so it marks
        // the end of loading.
        waitUntil("subscription info") { b.cancelBtn.isEnabled }
        assertEquals("用户1", b.userName.text.toString())
        assertEquals(manager.getString(R.string.vip_open), b.vipStatus.text.toString())
        // The expected text is formatted from the server user's nextTime with a yyyy-MM-dd pattern
        // in the default time zone, and the screen must produce the same string.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date(user.nextTime!!)), b.nextPayTime.text.toString())
        assertEquals("￥12", b.subPrice.text.toString())
        assertEquals(View.GONE, b.canceledLayout.visibility)

        // "Think again" leaves the subscription as it is
        b.cancelBtn.performClick()
        val think = dialogButton(R.id.confirm_cancel_btn)
        assertEquals("我再想想", think.text.toString())
        think.performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(1, user.autoRenew)

        // Confirm cancels on the server, closes the dialog and shows the cancelled label
        b.cancelBtn.performClick()
        // Kept before confirming so that its isShowing can still be checked after the cancel
        // finishes.
        val dialog = ShadowDialog.getLatestDialog()
        dialogButton(R.id.confirm_ok_btn).performClick()
        waitUntil("cancelled label") { b.canceledLayout.visibility == View.VISIBLE }
        assertFalse(dialog.isShowing)
        assertEquals(0, user.autoRenew)

        // A server failure shows the failure view
        stub.server.failNext("/api/v1/user/subscribe/info", StubServer.Failure.FAILURE)
        val failed = openManager()
        // payFailStub is a ViewStub, which leaves its parent once inflated, so a null parent means
        // the failure view was shown.
        waitUntil("failure view") { failed.binding.payFailStub.parent == null }

        // The SDK screen: same subscription; a cancel already in progress, then a cancel
        stub.server.subscribe()
        val info = Robolectric.buildActivity(SubInfoActivity::class.java,
            Intent(App.application, SubInfoActivity::class.java)).setup().get()
        val sub = info.mBinding
        waitUntil("sub info") { sub.cancelSubTv.isEnabled && sub.nameTv.text.isNotEmpty() }
        assertEquals("用户1", sub.nameTv.text.toString())
        assertEquals("￥12", sub.nextPayAmountTv.text.toString())
        assertEquals("支付宝", sub.payChannelTv.text.toString())

        // Only the next unsubscribe call answers that a cancel is already in progress; autoRenew
        // stays 1, and the retry below goes through.
        stub.server.failNext("/api/v1/sku/payment/unsubscribe", StubServer.Failure.CANCEL_IN_PROGRESS)
        sub.cancelSubTv.performClick()
        dialogButton(SdkR.id.tv_dialog_btn_right).performClick()
        waitUntil("in progress tip") {
            tipText() == info.getString(SdkR.string.pay_sdk_cancel_sub_doing)
        }
        assertEquals(1, user.autoRenew)
        sub.cancelSubTv.performClick()
        dialogButton(SdkR.id.tv_dialog_btn_right).performClick()
        waitUntil("cancelled tip") {
            tipText() == info.getString(SdkR.string.pay_sdk_cancel_sub_suc)
        }
        assertEquals(0, user.autoRenew)
    }
}
