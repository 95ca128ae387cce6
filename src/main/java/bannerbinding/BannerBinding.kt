/*
 * Holds the banner's root, its page view and its indicator row; indicatorContainer is an alias
 * that returns the same indicatorGroup.
 */
package bannerbinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager

/** layout_banner_view 的视图绑定（BannerView 查找并构造）。 */
class BannerBinding(
    private val rootView: View,
    val indicatorGroup: LinearLayout,
    val viewPager: ViewPager,
) : ViewBinding {
    val indicatorContainer: LinearLayout get() = indicatorGroup

    override fun getRoot(): View = rootView
}
