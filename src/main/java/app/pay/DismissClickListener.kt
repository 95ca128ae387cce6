/*
 * Forwards the click to an optional listener, then dismisses the TipDialog.
 */
package app.pay

import android.view.View

class DismissClickListener(private val listener: View.OnClickListener?, private val dialog: TipDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        listener?.onClick(v)
        dialog.dismiss()
    }
}
