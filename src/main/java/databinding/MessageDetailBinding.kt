/*
 * Holds the message detail screen's title, time and content texts, its status bar spacer and its
 * title bar controls.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** fragment_msg_detail 的视图绑定（由 MessageDetailActivity 查找各视图后构造）。 */
class MessageDetailBinding(
    private val root: ConstraintLayout,
    val aiMsgContent: TextView,
    val aiMsgTime: TextView,
    val aiMsgTitle: TextView,
    val spaceStatusbar: View,
    val titleBarBack: ImageView,
    val titleBarTitle: AppCompatTextView,
) : ViewBinding {
    /**
     * root is private, so getRoot is the only way to reach it.
     */
    override fun getRoot(): ConstraintLayout = root
}
