/*
 * Checks the template switch. The camera screen starts with a WatermarkView, and the first view of
 * groupWatermark starts MarkListActivity for a result. The list shows four templates, and tapping
 * position 2 must finish it with RESULT_OK and watermark_type 2. Delivering that result to
 * MainActivity must set watermarkType to 2 and replace the content with a StandardWatermarkView.
 */
package com.quarolia.sjsyxj.watermark

import testsupport.AppStart
import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.watermark.StandardWatermarkView
import app.watermark.WatermarkView
import com.quarolia.camera.main.MainActivity
import com.quarolia.sjsyxj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerRule

/** J6: the template list opened from the camera screen; the chosen template shows there. */
@RunWith(RobolectricTestRunner::class)
class MarkListActivityTest {
    @get:Rule val stub = StubServerRule()

    @Test
    fun chosenTemplateReplacesTheWatermark() {
        AppStart.afterConsent()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.binding.waterMarkShowArea.watermarkView!!.contentView is WatermarkView)

        // The group only holds a list of ids, so the click goes to the first view it references.
        val groupView = main.requireViewById<View>(main.binding.groupWatermark.referencedIds[0])
        groupView!!.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(MarkListActivity::class.java.name, request.intent.component!!.className)

        val list = Robolectric.buildActivity(MarkListActivity::class.java, request.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val recycler = list.requireViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(4, recycler!!.adapter!!.itemCount)
        recycler!!.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        assertTrue(list.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        val result = shadowOf(list).resultIntent
        // The default of -1 makes a missing extra fail the check, instead of reading as type 0.
        assertEquals(2, result.getIntExtra("watermark_type", -1))

        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result)
        assertEquals(2, main.watermarkType)
        assertTrue(main.binding.waterMarkShowArea.watermarkView!!.contentView is StandardWatermarkView)
    }
}
