/*
 * Handles clicks around subscription cancellation, and kind decides how target is treated. Kind 0
 * opens this app's system details page. Kind 1 shows a TipDialog whose OK button cancels through
 * ViewClickListener. Any other value shows a cancel confirmation dialog from SubManagerActivity.
 * Unlike the sibling listeners, the constructor takes target before kind.
 */
package app.photo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.pay.TipDialog
import com.quarolia.camera.main.MainActivity
import com.tools.pay.R
import com.tools.pay.ui.SubInfoActivity
import com.ixrivia.pay.R as PayR
import com.ixrivia.pay.ui.SubManagerActivity
import confirm.ConfirmDialog
import subscription.ui.CancelDialogConfirm

class SubCancelClickListener(val target: FragmentActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val context: Context = target as MainActivity
                try {
                    val intent = Intent()
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.fromParts("package", context.packageName, null)
                    // The settings screen is addressed by a package URI built from this app's own
                    // package name. If the screen fails to start, the error is only logged.
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            1 -> {
                val activity = target as SubInfoActivity
                val tipDialog = TipDialog(activity)
                val message = activity.getString(R.string.pay_sdk_cancel_sub_desc)
                tipDialog.setContentHtml(message)
                val okText = activity.getString(R.string.ok)
                // On OK, ViewClickListener with kind 1 launches CancelSubInfoCoroutine in this
                // activity's lifecycleScope.
                tipDialog.showRightButton(okText, ViewClickListener(activity, 1))
                tipDialog.show()
            }

            else -> {
                val activity = target as SubManagerActivity
                val dialog = ConfirmDialog(activity)
                // The texts here come from PayR, which is a different R class from the R used in
                // kind 1.
                dialog.binding.message.setText(PayR.string.vip_sub_canceled_message)
                dialog.setCancelText(PayR.string.vip_let_me_think_again)
                dialog.setOkText(PayR.string.vip_confirm_cancel)
                val listener = CancelDialogConfirm(activity)
                // Cancellation runs only when the dialog invokes dismissCallback. Showing the
                // dialog changes nothing by itself.
                dialog.dismissCallback = listener
                dialog.show()
            }
        }
    }
}
