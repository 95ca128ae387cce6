/*
 * Drives MainActivity through real touch events and activity results instead of calling the sheet
 * directly, so each step checks what the watermark view actually shows.
 */
package app.watermark.edit

import testsupport.AppStart
import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import app.watermark.WatermarkView
import com.quarolia.camera.main.MainActivity
import com.quarolia.camera.main.TextEditActivity
import com.quarolia.sjsyxj.R
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerRule

/** J8: tap the watermark, show/hide rows, edit a row's text, save keeps and close restores. */
@RunWith(RobolectricTestRunner::class)
class EditBottomDialogTest {
    @get:Rule val stub = StubServerRule()

    /**
     * Runs queued main-looper work so that posted UI updates land before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openSheet(main: MainActivity): EditBottomDialog {
        val area = main.binding.waterMarkShowArea
        val mark = area.watermarkView!!
        // An offset of 5 px from the watermark's top-left keeps the touch inside its bounds.
        val x = mark.x + 5
        val y = mark.y + 5
        // A down and an up 50 ms apart at the same point form the tap that opens the sheet.
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        area.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
        val sheet = main.editDialog!!
        assertTrue(sheet.dialog.isShowing)
        return sheet
    }

    private fun row(sheet: EditBottomDialog, index: Int) =
        sheet.binding.recyclerView.findViewHolderForAdapterPosition(index) as EditItemViewHolder

    @Test
    fun editsReachTheWatermark() {
        AppStart.afterConsent()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The content view of the watermark on screen; the assertions inspect its tvRemark.
        val mark = main.binding.waterMarkShowArea.watermarkView!!.contentView as WatermarkView

        // rows of watermark type 0: Time, Location, Coordinate, Remark
        var sheet = openSheet(main)
        assertEquals(4, sheet.binding.recyclerView.adapter!!.itemCount)
        // Row 0, Time, keeps its arrow INVISIBLE.
        assertEquals(View.INVISIBLE, row(sheet, 0).binding.arrowImage.visibility)
        // The show radio toggles: the first click hides tvRemark and the second shows it again.
        row(sheet, 3).binding.showRadio.performClick()
        assertEquals(View.GONE, mark.binding.tvRemark.visibility)
        row(sheet, 3).binding.showRadio.performClick()
        assertEquals(View.VISIBLE, mark.binding.tvRemark.visibility)

        // an editable row opens the text editor, empty while the row is unmodified
        row(sheet, 3).itemView.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(TextEditActivity::class.java.name, request.intent.component!!.className)
        // The default of true makes this assertion fail when the modified extra is missing.
        assertFalse(request.intent.getBooleanExtra("modified", true))
        val editor = Robolectric.buildActivity(TextEditActivity::class.java, request.intent).setup().get()
        val field = editor.requireViewById<TextInputEditText>(R.id.edit_text)
        assertEquals("", field!!.text.toString())
        field!!.setText("测试")
        editor.requireViewById<View>(R.id.edit_save_btn).performClick()
        assertTrue(editor.isFinishing)
        // Robolectric does not deliver results by itself, so receiveResult feeds the editor's
        // result intent back to MainActivity.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        idle()

        // The expected text is watermark_show_text formatted with the remark prefix and the typed
        // 测试, and both the watermark and the row must show it.
        val edited = main.getString(R.string.watermark_show_text, main.getString(R.string.watermark_remark_prefix), "测试")
        assertEquals(edited, mark.binding.tvRemark.text.toString())
        assertEquals(edited, row(sheet, 3).binding.nameText.text.toString())

        // a modified row is prefilled
        row(sheet, 3).itemView.performClick()
        // nextStartedActivityForResult consumes requests, so this is the second launch.
        val again = shadowOf(main).nextStartedActivityForResult.intent
        assertTrue(again.getBooleanExtra("modified", false))
        assertEquals("测试", again.getStringExtra("value"))

        // save keeps the edit
        sheet.binding.editSaveBtn.performClick()
        idle()
        // Saving clears MainActivity's editDialog reference.
        assertNull(main.editDialog)
        assertEquals(edited, mark.binding.tvRemark.text.toString())

        // close restores what the sheet changed
        sheet = openSheet(main)
        // Hides the remark in a fresh sheet, which is then closed without saving.
        row(sheet, 3).binding.showRadio.performClick()
        assertEquals(View.GONE, mark.binding.tvRemark.visibility)
        sheet.binding.btnClose.performClick()
        idle()
        assertNull(main.editDialog)
        // Visibility is VISIBLE again and the text is still the saved edit, so close undoes only
        // this session's changes.
        assertEquals(View.VISIBLE, mark.binding.tvRemark.visibility)
        assertEquals(edited, mark.binding.tvRemark.text.toString())
    }
}
