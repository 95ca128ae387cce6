/*
 * View binding for the property watermark layout. inflate creates the layout, attaches it only
 * when asked, then looks up the seven text views and throws if any of them is missing.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.quarolia.sjsyxj.R

/**
 * layout_watermark_property 的视图绑定
 */
class ViewWatermarkBinding(
    private val rootView: ConstraintLayout,
    val tvTime: AppCompatTextView,
    val tvContent: AppCompatTextView,
    val tvArea: AppCompatTextView,
    val tvManager: AppCompatTextView,
    val tvAddress: AppCompatTextView,
    val tvRemark: AppCompatTextView,
    val tvCompany: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewWatermarkBinding {
            // Always inflates detached, so the returned view is the layout root and not the
            // parent; attaching is done on the next line.
            val root = inflater.inflate(R.layout.layout_watermark_property, parent, false)
            // If the parent is null, the view stays unattached even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            // Local helper that fails with the resource name of the missing id instead of
            // returning null.
            fun find(id: Int): AppCompatTextView = ViewBindings.findChildViewById(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The root is cast to ConstraintLayout, and the arguments follow the constructor's
            // order.
            return ViewWatermarkBinding(
                root as ConstraintLayout, find(R.id.tv_time), find(R.id.tv_content), find(R.id.tv_area),
                find(R.id.tv_manager), find(R.id.tv_address), find(R.id.tv_remark), find(R.id.tv_company)
            )
        }
    }
}
