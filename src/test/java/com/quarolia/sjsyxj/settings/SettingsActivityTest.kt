/*
 * Walks the three settings rows in order. The first row's switch flips
 * PrefStore.notificationSwitch and PayPush's enabled state, and a second click flips the stored
 * value back. The second row opens a dialog that names the contact phone; its OK button starts an
 * alipays link to the customer-service applet, or shows open_applet_error when no activity takes
 * that link. The third row starts AboutActivity.
 */
package com.quarolia.sjsyxj.settings

import testsupport.AppStart
import android.os.Looper
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.pay.PrefStore
import com.quarolia.sjsyxj.AboutActivity
import com.quarolia.sjsyxj.App
import com.quarolia.sjsyxj.R
import com.tools.pay.PayPush
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.StubServerRule

/** J11 settings. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @get:Rule
    val stub = StubServerRule()

    @Test
    fun switchFeedbackAndAbout() {
        val app = App.application
        AppStart.afterConsent()

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = settings.findViewById<RecyclerView>(R.id.settings_rv)
        // Without an item animator, childCount and getChildAt see only the bound rows, with no
        // views kept around for change animations.
        list!!.itemAnimator = null
        assertEquals(3, list!!.childCount)
        // row looks the child up again on each call, because a rebind after a change may replace
        // the row's view.
        fun row(i: Int) = list!!.getChildAt(i)

        // The switch stores its state, and push follows it.
        val switch = row(0).findViewById<CompoundButton>(R.id.item_switch)
        val before = switch!!.isChecked
        switch!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Both stores must now hold the opposite of the starting state, whichever that state was.
        assertEquals(!before, PrefStore.notificationSwitch)
        assertEquals(!before, PayPush.isPushEnabled())
        row(0).findViewById<CompoundButton>(R.id.item_switch)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, PrefStore.notificationSwitch)

        // Feedback: the customer-service applet through Alipay ...
        while (shadowOf(settings).nextStartedActivity != null) Unit
        row(1).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<android.widget.TextView>(com.ixrivia.pay.R.id.message)!!.text
            .contains(app.getString(R.string.contact_phone)))
        dialog.findViewById<android.view.View>(com.ixrivia.pay.R.id.btnOk)!!.performClick()
        val alipay = shadowOf(settings).nextStartedActivity
        assertEquals("alipays", alipay.data!!.scheme)
        assertEquals(app.getString(R.string.customer_service_applet_id), alipay.data!!.getQueryParameter("appId"))
        assertFalse(dialog.isShowing)
        // ... or a toast when no app takes the link.
        shadowOf(app).checkActivities(true)
        row(1).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.ixrivia.pay.R.id.btnOk)!!.performClick()
        assertEquals(app.getString(com.ixrivia.pay.R.string.open_applet_error), ShadowToast.getTextOfLatestToast())
        // Restores the default, so later code in the same process starts activities without that
        // check.
        shadowOf(app).checkActivities(false)

        row(2).performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
