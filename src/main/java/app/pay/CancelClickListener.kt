/*
 * Dismisses the given TipDialog on click, after calling listener if one is set.
 */
package app.pay

import android.view.View

class CancelClickListener(private val dialog: TipDialog) : View.OnClickListener {
    private val listener: View.OnClickListener? = null
    override fun onClick(v: View?) {
        listener?.onClick(v)
        dialog.dismiss()
    }
}
