/*
 * Turns the result of the text-editing screen into an update of the matching item in the edit
 * dialog. Only an OK result whose intent sets "modified" is applied. The "type" index selects a
 * PropertyType, and "value" carries the text, which the current watermark view may first rewrite
 * with its prefix.
 */
package app.watermark.result

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.watermark.BaseWatermarkView
import app.watermark.PropertyType
import com.quarolia.camera.main.MainActivity

/**
 * 结果处理器：文字编辑页的结果回到编辑面板与水印
 */
class WatermarkResultHandler(@JvmField val target: Any) : ActivityResultCallback<ActivityResult> {

    /**
     * 水印编辑回调。
     */
    override fun onActivityResult(result: ActivityResult) {
        // target must be a MainActivity; any other object throws ClassCastException here.
        val activity = target as MainActivity

        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data ?: return
            if (!intent.getBooleanExtra("modified", false)) {
                return
            }

            // A missing type defaults to 9, which falls into else and maps to PropertyType.None,
            // as does any index outside 0..8. A missing value becomes an empty string.
            val typeIndex = intent.getIntExtra("type", 9)
            var text = intent.getStringExtra("value").orEmpty()

            //编辑修改水印样式
            val watermarkView = activity.binding.waterMarkShowArea.watermarkView?.contentView as? BaseWatermarkView<*>
            val propertyType = when (typeIndex) {
                0 -> PropertyType.Title
                1 -> PropertyType.Time
                2 -> PropertyType.Location
                3 -> PropertyType.Coordinate
                4 -> PropertyType.Remark
                5 -> PropertyType.WorkArea
                6 -> PropertyType.WorkContent
                7 -> PropertyType.WorkManager
                8 -> PropertyType.OfficeName
                else -> PropertyType.None
            }

            if (watermarkView != null) {
                // The prefixed form replaces the text only when it is non-empty; with no
                // BaseWatermarkView shown, the raw text is used.
                val newText = watermarkView.getPrefixedText(propertyType, text)
                if (newText.isNotEmpty()) {
                    text = newText
                }
            }
            // Nothing is updated when the activity has no edit dialog.
            activity.editDialog?.updateItem(propertyType, text, null)
        }
    }
}
