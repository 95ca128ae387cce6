/*
 * One instance is made per launched page, and kind picks how the returned Intent is applied to
 * MainActivity.
 */
package results

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.watermark.PropertyType
import com.quarolia.camera.main.MainActivity

/**
 * MainActivity 启动的页面的结果：kind 4 为模板列表选中的水印类型，kind 2 为地点列表选中的地点名。
 */
class PickResultCallback(private val kind: Int, private val activity: MainActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        // Cancelled results and results without data are ignored for both kinds.
        if (result.resultCode != Activity.RESULT_OK || data == null) return
        when (kind) {
            // A missing watermark_type extra falls back to type 0.
            4 -> activity.setWatermarkType(data.getIntExtra("watermark_type", 0))
            2 -> {
                // A missing poi extra, or a null editDialog, leaves the sheet untouched.
                val poi = data.getStringExtra("poi") ?: return
                // 原样交出地点名：编辑行和水印各自加前缀
                activity.editDialog?.updateItem(PropertyType.Location, poi, null)
            }
        }
    }
}
