/*
 * Listeners for tip dialogs: one closes the dialog, one finishes the activity when a dialog goes
 * away, and one opens Alipay so the user can unsubscribe there.
 */
package app.pay

import android.app.Activity
import android.content.DialogInterface
import android.view.View

/** 提示框右上角关闭按钮。 */
class CloseClickListener(private val type: Int, private val dialog: TipDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}

/** 提示框关闭后结束订阅信息页。 */
class DismissListener(private val activity: Activity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.finish()
    }
}

/** 与 DismissListener 相同（取消处理中时）。 */
typealias ConfirmDismissListener = DismissListener

/** 服务端取消失败时打开支付宝，让用户在支付宝里解约。 */
class OpenAlipayListener : View.OnClickListener {
    override fun onClick(v: View) {
        // getLaunchIntentForPackage returns null when the app is not installed or not visible to
        // this app.
        val intent = v.context.packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone")
        // Otherwise shows a toast that names pay type 1 through getPayTypeName.
        if (intent != null) v.context.startActivity(intent) else ToastUtils.show(
            v.context.getString(com.tools.pay.R.string.pay_sdk_failed_not_install, PayManager.getPayTypeName(1)))
    }
}
