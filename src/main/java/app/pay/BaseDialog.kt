package app.pay

import android.app.Dialog
import android.view.Window
import androidx.fragment.app.FragmentActivity

/** 支付 SDK 对话框的基类：无标题栏。 */
open class BaseDialog(context: FragmentActivity) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }
}
