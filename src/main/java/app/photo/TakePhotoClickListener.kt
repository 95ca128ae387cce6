/*
 * Kind 0 reports a take_photo_sw event with the VIP state, then runs the take-photo callback
 * through VipManager.checkAndRun. Any other kind dismisses a ConfirmDialog.
 */
package app.photo

import android.view.View
import app.analytics.ReportManager
import app.pay2.VipManager
import com.quarolia.camera.main.MainActivity
import confirm.ConfirmDialog

class TakePhotoClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                val isVip = VipManager.isVip()
                // The VIP state is reported as the string "true" or "false".
                ReportManager.report("take_photo_sw", "isvip", isVip.toString())
                VipManager.checkAndRun(activity, "take_photo", activity.takePhotoCallback())
            }

            else -> {
                val dialog = target as ConfirmDialog
                dialog.dismiss()
            }
        }
    }
}
