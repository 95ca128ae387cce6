/*
 * Handles a click on an AiDialog button and picks the action by type. Type 0 treats target as a
 * nullable Boolean callback, passes it true and closes the dialog. Any other type treats target as
 * a SettingsActivity, tries to open an Alipay applet, and then closes the dialog.
 */
package app.splash

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.dialog.AiDialog
import app.pay2.VipManager
import com.quarolia.sjsyxj.R
import com.quarolia.sjsyxj.settings.SettingsActivity

internal class DialogClickListener(
    private val target: Any?,
    private val dialog: AiDialog,
    private val type: Int,
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                (target as ((Boolean) -> Unit)?)?.invoke(true)
                dialog.dismiss()
            }
            else -> {
                // If target is not a SettingsActivity, this cast throws before the try block, so
                // no toast appears and the dialog stays open.
                target as SettingsActivity
                // Opens the configured applet in Alipay; any failure shows a toast instead
                val success = try {
                    val uri =
                        Uri.parse("alipays://platformapi/startapp?appId=" + VipManager.payConfig!!.appletId + "&page=&query=")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    target.startActivity(intent)
                    true
                } catch (e: Exception) {
                    false
                }
                if (!success) {
                    Toast.makeText(target, com.ixrivia.pay.R.string.open_applet_error, Toast.LENGTH_SHORT).show()
                }
                dialog.dismiss()
            }
        }
    }

}
