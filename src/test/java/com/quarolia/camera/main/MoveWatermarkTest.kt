/*
 * Drags the watermark inside waterMarkShowArea with synthetic touch events. It checks that the
 * watermark moves by the finger's offset, stays inside the area when dragged past its edge, and
 * opens the edit dialog only on a tap. The area is first drawn once onto a bitmap, so the
 * watermark takes its content's real size before the bounds are checked.
 */
package com.quarolia.camera.main

import org.junit.Rule
import testsupport.StubServerRule
import testsupport.AppStart
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J7：在显示区内拖动水印，轻点打开编辑面板 */
@RunWith(RobolectricTestRunner::class)
class MoveWatermarkTest {
    @get:Rule
    val stub = StubServerRule()


    @Test
    fun dragAndTap() {
        AppStart.afterConsent()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val area = activity.binding.waterMarkShowArea
        val mark = area.watermarkView!!
        // 像屏幕绘制时那样画一次，水印取内容的实际大小
        area.draw(Canvas(Bitmap.createBitmap(area.width, area.height, Bitmap.Config.ARGB_8888)))
        assertTrue(area.width > 0 && mark.width > 0 && mark.height < area.height)
        // Events go to the area and not to the watermark, so the area's own touch handling decides
        // between a drag and a tap.
        fun touch(action: Int, x: Float, y: Float) =
            area.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))

        // 按住水印向右上拖 40px
        val x0 = mark.x
        val y0 = mark.y
        // Pressing 2px inside the corner and moving by (+40, −40) should move the watermark by the
        // same offset: x0 = 100 ends at 140, within 1px.
        touch(MotionEvent.ACTION_DOWN, x0 + 2, y0 + 2)
        touch(MotionEvent.ACTION_MOVE, x0 + 42, y0 - 38)
        touch(MotionEvent.ACTION_UP, x0 + 42, y0 - 38)
        assertEquals(x0 + 40, mark.x, 1f)
        assertEquals(y0 - 40, mark.y, 1f)
        // A drag must not count as a tap, so no edit dialog exists yet.
        assertNull(activity.editDialog)

        // 拖出显示区：水印停在边界内
        touch(MotionEvent.ACTION_DOWN, mark.x + 2, mark.y + 2)
        // Moving the finger to the area's far corner would push the watermark partly outside, so
        // it must be held inside.
        touch(MotionEvent.ACTION_MOVE, area.width.toFloat(), area.height.toFloat())
        touch(MotionEvent.ACTION_UP, area.width.toFloat(), area.height.toFloat())
        assertTrue(mark.x + mark.width <= area.width && mark.y + mark.height <= area.height)
        assertTrue(mark.x >= 0 && mark.y >= 0)

        // 轻点水印打开编辑面板
        touch(MotionEvent.ACTION_DOWN, mark.x + 2, mark.y + 2)
        touch(MotionEvent.ACTION_UP, mark.x + 2, mark.y + 2)
        assertNotNull(activity.editDialog)
        assertTrue(activity.editDialog!!.dialog.isShowing)
    }
}
