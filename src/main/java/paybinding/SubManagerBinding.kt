/*
 * Holder for the subscription-management views, built by its caller from views that are already
 * inflated.
 */
package paybinding

import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.product.base.ui.AppToolBar

/** activity_sub_manager 的视图绑定（SubManagerActivity 查找并构造）。 */
class SubManagerBinding(
    private val rootView: ConstraintLayout,
    val subPrice: TextView,
    val nextPaySubMana: TextView,
    val nextPayTime: TextView,
    val payFailStub: ViewStub,
    val payToolbar: AppToolBar,
    val canceledLayout: TextView,
    val userName: TextView,
    val vipStatus: TextView,
) : ViewBinding {
    /**
     * cancelBtn returns the nextPaySubMana view itself, so both names refer to one TextView.
     */
    val cancelBtn: TextView get() = nextPaySubMana

    override fun getRoot(): ConstraintLayout = rootView
}
