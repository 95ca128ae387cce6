/*
 * Echoes back the type the editor was opened with, falling back to TextEditActivity.defaultIndex
 * when the intent has none. A null text field is returned as an empty string.
 */
package app.textedit

import android.app.Activity
import android.content.Intent
import android.view.View
import com.quarolia.camera.main.TextEditActivity

/**
 * 保存按钮：把类型与输入的文字交回调用方（modified 为 true），然后关闭编辑页
 */
class TextEditSaveListener(private val activity: TextEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val data = Intent()
            .putExtra("type", activity.intent.getIntExtra("type", TextEditActivity.defaultIndex))
            .putExtra("value", activity.binding.editText.text?.toString().orEmpty())
            .putExtra("modified", true)
        // setResult must come before finish so that the result reaches the caller.
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }
}
