/*
 * Plain holder for the pay screen's views. It inflates nothing, so whoever constructs it must pass
 * views from activity_alipay's own hierarchy.
 */
package paybinding

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.ixrivia.pay.view.BannerView

/** activity_alipay 的视图绑定（AliPayActivity 查找并构造）。 */
class ActivityPayBinding(
    private val rootView: ConstraintLayout,
    val banner: BannerView,
    val closeBtn: ImageView,
    val payBtn: TextView,
    val paySubDesc: TextView,
    val paySuccessStub: ViewStub,
    val payLayout: ConstraintLayout,
    val productPrice: TextView,
    val statusBarSpace: View,
    val userName: TextView,
    val vipStatus: TextView,
    val vipManagerBtn: TextView,
) : ViewBinding {
    /**
     * payButton is a second name for payBtn and returns the same view.
     */
    val payButton: TextView get() = payBtn

    override fun getRoot(): ConstraintLayout = rootView
}
