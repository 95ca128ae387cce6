/*
 * Cancels the current subscription from SubInfoActivity and reports the outcome in a TipDialog.
 * The class implements a suspend function type, so an instance can be launched directly as a
 * coroutine block; invoke simply runs cancelSubInfo.
 */
package app.pay

import com.tools.pay.R
import com.tools.pay.ui.SubInfoActivity
import kotlinx.coroutines.CoroutineScope

class CancelSubInfoCoroutine(private val activity: SubInfoActivity) :
    suspend (CoroutineScope) -> Unit {
    /** Runs as the coroutine block its caller launches. */
    override suspend fun invoke(scope: CoroutineScope) = cancelSubInfo()

    suspend fun cancelSubInfo() {
        // The payment UI stays visible only while unsubscribe is in flight, and it is dismissed
        // before any dialog appears.
        PayManager.showPaymentUi(activity)
        val response = PayManager.unsubscribe()
        PayManager.dismissPaymentUi(activity)
        var tipDialog: TipDialog
        // There are three outcomes. Success shows a success message, message "H4041" shows an
        // in-progress message, and anything else, including a null response, shows a failure
        // message with a button that opens Alipay.
        if (response?.result()?.success() == true) {
            tipDialog = TipDialog(activity)
            tipDialog.setContentHtml(activity.getString(R.string.pay_sdk_cancel_sub_suc))
            tipDialog.showSingleButton(activity.getString(R.string.ok))
            tipDialog.setOnDismissListener(DismissListener(activity))
        } else {
            val message = response?.result()?.message()
            if (message == "H4041") {
                tipDialog = TipDialog(activity)
                tipDialog.setContentHtml(activity.getString(R.string.pay_sdk_cancel_sub_doing))
                tipDialog.showSingleButton(activity.getString(R.string.ok))
                tipDialog.setOnDismissListener(ConfirmDismissListener(activity))
            } else {
                tipDialog = TipDialog(activity)
                tipDialog.setContentHtml(activity.getString(R.string.pay_sdk_cancel_sub_fail))
                tipDialog.showRightButton(
                    activity.getString(R.string.pay_sdk_open_alipay),
                    OpenAlipayListener()
                )
            }
        }
        // Every branch assigns tipDialog, so this single call shows whichever dialog was built.
        tipDialog.show()
    }
}
