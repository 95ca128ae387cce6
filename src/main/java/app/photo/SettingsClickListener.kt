/*
 * Kind 0 opens the settings screen from MainActivity. Any other kind treats target as a
 * ConfirmDialog and lets its dismissCallback decide whether the dialog closes.
 */
package app.photo

import android.content.Context
import android.content.Intent
import android.view.View
import com.quarolia.camera.main.MainActivity
import com.quarolia.sjsyxj.settings.SettingsActivity
import confirm.ConfirmDialog

class SettingsClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val context: Context = target as MainActivity
                context.startActivity(Intent(context, SettingsActivity::class.java))
            }

            else -> {
                val dialog = target as ConfirmDialog
                val listener = dialog.dismissCallback
                // The dialog stays open only when the listener reports it handled the click
                val handled = if (listener != null) listener(dialog) else false
                if (!handled) {
                    dialog.dismiss()
                }
            }
        }
    }
}
