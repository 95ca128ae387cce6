/*
 * Inflates fragment_msg_list and binds its list, the empty-state image and text, and the title
 * bar's back and title views.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.ixrivia.pay.R

/** fragment_msg_list 的视图绑定。 */
class MessageListBinding(
    private val rootView: View,
    val recyclerView: RecyclerView,
    val aiEmptyImg: ImageView,
    val aiEmptyTxt: TextView,
    val titleBarBack: ImageView,
    val titleBarTitle: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): MessageListBinding {
            // Inflated without a parent and not attached, so the caller sets it as content.
            val root = inflater.inflate(R.layout.fragment_msg_list, null, false)
            // Local generic helper whose type is inferred from each constructor parameter. A
            // missing id throws with its resource name.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The argument order must match the constructor, for example ai_rv is the list.
            return MessageListBinding(
                root, find(R.id.ai_rv), find(R.id.ai_empty_img), find(R.id.ai_empty_txt),
                find(R.id.title_bar_back), find(R.id.title_bar_title)
            )
        }
    }
}
