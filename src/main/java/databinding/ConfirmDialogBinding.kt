/*
 * Holds the confirm dialog's card root, its message text, and its cancel and ok buttons.
 */
package databinding

import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding

/** pay_layout_confirm_dialog 的视图绑定。 */
class ConfirmDialogBinding(
    private val rootView: CardView,
    val cancelButton: TextView,
    val message: TextView,
    val okButton: TextView,
) : ViewBinding {
    override fun getRoot(): CardView = rootView
}
