/*
 * Click handler that runs the optional confirm callback, then dismisses the given dialog.
 */
package app.permission

import android.view.View

class DismissClickListener(private val listener: PermissionDialog.OnConfirmListener?, private val dialog: PermissionDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        listener?.onConfirm()
        dialog.dismiss()
    }
}
