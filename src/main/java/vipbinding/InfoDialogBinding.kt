/*
 * Inflates dialog_feedback without a parent and exposes its message and OK button; the caller must
 * attach the root itself.
 */
package vipbinding

import android.view.LayoutInflater
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import com.ixrivia.pay.R

/** dialog_feedback 的视图绑定：说明文字和确认按钮。 */
class InfoDialogBinding(
    private val rootView: CardView,
    val messageText: TextView,
    val confirmButton: TextView,
) : ViewBinding {
    override fun getRoot(): CardView = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): InfoDialogBinding {
            // With no parent, LayoutInflater drops the CardView's own layout_ attributes.
            val root = inflater.inflate(R.layout.dialog_feedback, null, false) as CardView
            // Each !! fails fast when the layout lacks message or btnOk.
            return InfoDialogBinding(
                root,
                ViewBindings.findChildViewById(root, R.id.message)!!,
                ViewBindings.findChildViewById(root, R.id.btnOk)!!,
            )
        }
    }
}
