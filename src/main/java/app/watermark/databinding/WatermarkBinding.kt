package app.watermark.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * layout_watermark_attendance 的视图绑定（视图由 WatermarkView 查找）
 */
class WatermarkBinding(
    val clAddress: ConstraintLayout,
    val clTime: ConstraintLayout,
    val tvAddress: AppCompatTextView,
    val tvCoordinate: AppCompatTextView,
    val tvDate: AppCompatTextView,
    val tvRemark: AppCompatTextView,
    val tvTime: AppCompatTextView
) : ViewBinding {
    /** 时间块是布局根的直接子视图 */
    override fun getRoot(): View = clTime.parent as View
}
