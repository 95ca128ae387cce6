package app.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/**
 * layout_watermark_engineering 的视图绑定（视图由 ConstructionWatermarkView 查找）
 */
class ConstructionWatermarkBinding(
    val tvAddress: AppCompatTextView,
    val tvArea: AppCompatTextView,
    val tvContent: AppCompatTextView,
    val tvManager: AppCompatTextView,
    val tvRemark: AppCompatTextView,
    val tvTime: AppCompatTextView,
    val tvTitle: AppCompatTextView
) : ViewBinding {
    /** 标题是布局根的直接子视图 */
    override fun getRoot(): View = tvTitle.parent as View
}
