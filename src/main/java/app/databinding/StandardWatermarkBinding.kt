package app.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/**
 * layout_watermark_custom 的视图绑定（视图由 StandardWatermarkView 查找）
 */
class StandardWatermarkBinding(
    val tvAddress: AppCompatTextView,
    val tvCoordinate: AppCompatTextView,
    val tvDate: AppCompatTextView,
    val tvRemark: AppCompatTextView,
    val tvTime: AppCompatTextView,
    val tvTitle: AppCompatTextView
) : ViewBinding {
    /** 标题是布局根的直接子视图 */
    override fun getRoot(): View = tvTitle.parent as View
}
