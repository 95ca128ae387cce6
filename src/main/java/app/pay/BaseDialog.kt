/*
 * Base dialog that shows no title bar.
 */
package app.pay

import android.app.Dialog
import android.view.View
import android.view.Window
import androidx.fragment.app.FragmentActivity

/** 支付 SDK 对话框的基类：无标题栏。 */
open class BaseDialog(context: FragmentActivity) : Dialog(context) {
    /**
     * requestWindowFeature must run before the content is set, which is why it sits in init.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /** 子类查找的都是自己布局里一定有的控件。 */
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!
}
