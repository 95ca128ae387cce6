/*
 * Inflates item_settings_txt under an optional parent and looks up its two child views by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.quarolia.sjsyxj.R

/** item_settings_txt 的视图绑定：标题和右箭头。 */
class TextItemBinding(
    private val rootView: ConstraintLayout,
    val title: TextView,
    val badge: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): TextItemBinding {
            // parent and attach go straight to inflate. The root must be a ConstraintLayout for
            // the cast to succeed.
            val root = inflater.inflate(R.layout.item_settings_txt, parent, attach) as ConstraintLayout
            // badge is bound to item_arrow. A missing view throws through !!.
            return TextItemBinding(
                root,
                ViewBindings.findChildViewById(root, R.id.item_title)!!,
                ViewBindings.findChildViewById(root, R.id.item_arrow)!!,
            )
        }
    }
}
