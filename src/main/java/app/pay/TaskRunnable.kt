/*
 * Runnable that dismisses the given dialog if it is still showing.
 */
package app.pay

import android.app.Dialog

/** kind 3：加载框超时后关闭。 */
class TaskRunnable(private val kind: Int, private val dialog: Dialog) : Runnable {
    override fun run() {
        if (dialog.isShowing) dialog.dismiss()
    }
}
