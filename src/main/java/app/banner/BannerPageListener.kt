/*
 * Pauses and resumes a banner's auto-play around user drags, and keeps its indicator dots in step
 * with the selected page by reading and writing the banner's shared dragging, position and
 * indicator fields.
 */
package app.banner

import androidx.viewpager.widget.ViewPager
import com.ixrivia.pay.view.BannerView

class BannerPageListener(private val banner: BannerView) : ViewPager.OnPageChangeListener {

    // Page scroll state changed
    override fun onPageScrollStateChanged(stateStr: Int) {
        when (stateStr) {
            ViewPager.SCROLL_STATE_IDLE -> {
                // Only an idle state reached after a user drag restarts the auto-play timer;
                // settling after other scrolls leaves it alone.
                if (banner.dragging) {
                    banner.postDelayed(banner.autoPlayRunnable,banner.playInterval.toLong())
                    banner.dragging = false
                }
            }

            ViewPager.SCROLL_STATE_DRAGGING -> {
                banner.dragging = true
                // 用户拖拽，移除自动播放任务
                banner.removeCallbacks(banner.autoPlayRunnable)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    // Page selected
    override fun onPageSelected(position: Int) {
        banner.currentPosition = position
        // 更新指示器选中状态
        banner.selectedIndicator?.isSelected = false
        // getChildAt gives null for an index outside the indicator group, which leaves no dot
        // selected.
        banner.selectedIndicator = banner.binding.indicatorGroup.getChildAt(position)
        banner.selectedIndicator?.isSelected = true
    }
}
