/*
 * Handles several entrance buttons, and kind decides how target is treated. Kind 0 opens the
 * message list from MainActivity, kinds 1 and 2 dismiss a dialog, and any other value opens
 * subscription management from AliPayActivity. Each branch casts target with as, so a target of
 * the wrong type for its kind throws ClassCastException.
 */
package app.photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.pay.TipDialog
import app.pay2.VipManager
import app.watermark.edit.EditBottomDialog
import com.quarolia.camera.main.MainActivity
import com.ixrivia.pay.push.MessageListActivity
import com.ixrivia.pay.ui.AliPayActivity
import com.ixrivia.pay.ui.SubManagerActivity

class EntranceClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val context: Context = target as MainActivity
                VipManager.reportCallback?.invoke("click_noti_center_entrance", "noti_center_entrance_click",
                    "noti_center_entrance_click", 2)
                val intent = Intent(context, MessageListActivity::class.java)
                // Assigning flags replaces any existing flags, leaving NEW_TASK as the only one.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }

            1 -> {
                val dialog = target as EditBottomDialog
                // The EditBottomDialog is closed through its dialog property rather than directly.
                dialog.dialog.dismiss()
            }

            2 -> {
                val dialog = target as TipDialog
                dialog.dismiss()
            }

            else -> {
                val context: Context = target as AliPayActivity
                val intent = Intent(context, SubManagerActivity::class.java)
                // Android needs NEW_TASK when an activity is started from a context that is not an
                // Activity. An Activity context starts it in its own task without the flag.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }
}
