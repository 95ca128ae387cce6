/*
 * Checks that the guide screen reports a page view as soon as it is set up. A click on its use
 * button must then report the click, start the VIP payment page tagged with source "guide" and
 * MainActivity, and finish the guide. A recording ReportChannel is added to ReportManager.channels
 * only for this test and removed in a finally block, so a failed assertion does not leave it
 * registered for later tests.
 */
package com.quarolia.sjsyxj

import android.app.Application
import android.content.Context
import app.analytics.ReportChannel
import app.analytics.ReportManager
import com.ixrivia.pay.ui.AliPayActivity
import com.quarolia.camera.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J21 guide screen. */
@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {
    private val events = mutableListOf<String>()

    /**
     * Records a plain event as its id, and an event with parameters as the id, a space and the
     * map's toString, e.g. "show {page=guide_page}", which is the exact form the assertions look
     * for.
     */
    private val recorder = object : ReportChannel {
        override fun init(context: Context) {}
        override fun setup(application: Application, flags: Int) {}
        override fun isEnabled(flags: Int) = true
        override fun onEvent(context: Context, eventId: String) { events += eventId }
        override fun onEventWithParams(context: Context, eventId: String, params: Map<String, String>) {
            events += "$eventId $params"
        }
    }

    @Test
    fun reportsPageViewAndOpensMainAndVipPage() {
        ReportManager.channels += recorder
        try {
            val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
            assertTrue("show {page=guide_page}" in events)

            // The !! fails at once if the layout has no btn_use, rather than later with a less
            // clear error.
            guide.findViewById<android.view.View>(R.id.btn_use)!!.performClick()
            assertTrue("click {btn=ck_now_experience}" in events)
            // Robolectric hands back the most recent start first: the VIP page, then MainActivity.
            val vip = shadowOf(guide).nextStartedActivity
            assertEquals(AliPayActivity::class.java.name, vip.component!!.className)
            assertEquals("guide", vip.getStringExtra("extra_source"))
            assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
            assertTrue(guide.isFinishing)
        } finally {
            ReportManager.channels -= recorder
        }
    }
}
