/*
 * Shows an image carousel with a ViewPager and an indicator row, which init wraps in a
 * BannerBinding along with a BannerPageListener. BannerPagerAdapter asks an ImageLoader for one
 * ImageView per data item. autoPlayRunnable advances the pager one page every playInterval
 * milliseconds by re-posting itself on this view, and wraps around using currentPosition modulo
 * the page count.
 */
package com.ixrivia.pay.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.ixrivia.pay.R

import app.banner.BannerPageListener

import bannerbinding.BannerBinding

import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.PagerAdapter

import subscription.ui.ImageViewBannerAdapter

class BannerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet) {
    lateinit var binding: BannerBinding

    /**
     * 适配器
     */
    var adapter: BannerPagerAdapter<*, *>? = null

    var selectedIndicator: View? = null

    /**
     * true:开启自动播放；false：关闭自动播放
     */
    var autoPlay = true

    /**
     * 播放时间间隔(单位ms)
     */
    var playInterval = 3000

    /**
     * 记录当前位置
     */
    var currentPosition = -1

    var dragging = false

    /**
     * 设置指示器高度
     *
     * @param height 高度
     */
    fun setIndicatorViewHeight(height: Int) {
        // The existing params object is changed in place, and if the indicator row has no layout
        // params the call is ignored.
        val params = binding.indicatorGroup.layoutParams
        if (params != null) {
            params.height = height
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_banner_view, this)

        // 按 ID 查找布局中必需的控件，缺失时抛出异常
        fun findRequiredView(id: Int): View = ViewBindings.findChildViewById<View>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val indicatorGroup = findRequiredView(R.id.indicator_group) as LinearLayout
        val viewPager = findRequiredView(R.id.view_pager) as ViewPager
        binding = BannerBinding(this, indicatorGroup, viewPager)
        // 设置播放图监听
        viewPager.addOnPageChangeListener(BannerPageListener(this))
    }


    val autoPlayRunnable = object : Runnable {
        override fun run() {
            // With no adapter, an empty adapter or auto play off, the runnable returns without
            // re-posting itself, so playback restarts only when it is posted again.
            adapter ?: return
            if (adapter?.count == 0) {
                return
            }
            if (!autoPlay) {
                return
            }
            // currentPosition starts at -1, so the first run shows page 0; with 3 pages and
            // currentPosition 4, it becomes 5 and page 5 % 3 = 2 is selected.
            currentPosition++
            binding.viewPager.currentItem = currentPosition % adapter!!.count
            postDelayed(this, playInterval.toLong())
        }
    }

    interface ImageLoader<DisplayView : View?, Data> {
        fun createView(data: Data): ImageView
    }

    class BannerPagerAdapter<DisplayView : View?, Data> : PagerAdapter {
        /**
         * 图片加载器
         */
        private val imageLoader: ImageLoader<DisplayView, Data>

        /**
         * 播放图数据
         */
        private val dataList: List<Data>

        constructor(proxy: ImageViewBannerAdapter, dataList: List<Data>) {
            // The proxy must implement ImageLoader, or this cast throws when the adapter is built.
            this.imageLoader = proxy as ImageLoader<DisplayView, Data>
            this.dataList = dataList
        }

        override fun getCount(): Int {
            return dataList.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // A page is identified by the view that instantiateItem returned for it.
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // For example, position 5 with 3 items wraps to item 2.
            val data = dataList[position % dataList.size]
            val imageView = imageLoader.createView(data)
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

}
