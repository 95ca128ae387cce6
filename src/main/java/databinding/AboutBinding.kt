/*
 * Holds the about screen's root, its policy and version texts, and its toolbar.
 */
package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.product.base.ui.AppToolBar
import com.product.base.ui.FontTextView

/** activity_about 的视图绑定。 */
class AboutBinding(
    private val rootView: ConstraintLayout,
    val tvPolicy: FontTextView,
    val tvVersion: FontTextView,
    val toolBar: AppToolBar,
) : ViewBinding {
    /**
     * Returns the root typed as ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
