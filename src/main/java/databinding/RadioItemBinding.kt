/*
 * Inflates item_settings_radio under an optional parent and looks up its three child views by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.quarolia.sjsyxj.R

/** item_settings_radio 的视图绑定：标题、分隔线和开关。 */
class RadioItemBinding(
    private val rootView: ConstraintLayout,
    val title: TextView,
    val badge: View,
    val radioButton: CompoundButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * parent and attach pass straight to inflate, so the caller decides whether the row is
         * added to the parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): RadioItemBinding {
            // The cast requires the layout root to be a ConstraintLayout.
            val root = inflater.inflate(R.layout.item_settings_radio, parent, attach) as ConstraintLayout
            // badge is bound to item_divide and radioButton to item_switch. Any missing id throws
            // through !!.
            return RadioItemBinding(
                root,
                ViewBindings.findChildViewById(root, R.id.item_title)!!,
                ViewBindings.findChildViewById(root, R.id.item_divide)!!,
                ViewBindings.findChildViewById(root, R.id.item_switch)!!,
            )
        }
    }
}
