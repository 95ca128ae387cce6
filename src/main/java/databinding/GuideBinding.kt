/*
 * Holds the guide screen's root and its single action text.
 */
package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.product.base.ui.FontTextView

/** activity_guide 的视图绑定。 */
class GuideBinding(private val rootView: ConstraintLayout, val tvAction: FontTextView) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
