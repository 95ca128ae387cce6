/*
 * Shows a feedback dialog when a settings text row is clicked. It ignores the position and item,
 * fills the message with the contact number from VipManager's pay config, and gives the confirm
 * button a DialogClickListener.
 */
package app.settings

import com.quarolia.sjsyxj.R
import com.quarolia.sjsyxj.settings.SettingsActivity
import app.dialog.AiDialog
import app.splash.DialogClickListener
import app.pay2.VipManager
import vipbinding.InfoDialogBinding

class InfoDialogAction(val activity: SettingsActivity) :
    Function2<Int, TextItem, Unit> {
    override fun invoke(position: Int, textItem: TextItem) {
        val dialog = AiDialog(activity)
        val dialogBinding = InfoDialogBinding.inflate(activity.layoutInflater)
        val text =
            activity.getString(com.ixrivia.pay.R.string.feedback_message, VipManager.payConfig!!.contactNumber)
        dialogBinding.messageText.text = text
        val clickListener = DialogClickListener(activity, dialog, 1)
        dialogBinding.confirmButton.setOnClickListener(clickListener)
        val root = dialogBinding.root
        if (root != null) {
            dialog.container!!.addView(root)
        }
        dialog.show()
    }
}
