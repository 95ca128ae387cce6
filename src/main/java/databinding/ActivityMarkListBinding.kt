/*
 * Inflates activity_mark_list and collects its list and toolbar. A missing view fails at once with
 * an exception that names its resource id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.product.base.ui.AppToolBar
import com.quarolia.sjsyxj.R

/**
 * activity_mark_list 的视图绑定
 */
class ActivityMarkListBinding(
    private val rootView: View,
    val recyclerView: RecyclerView,
    val toolBar: AppToolBar
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMarkListBinding {
            // The parent is null and attach is false, so the root is returned unattached and no
            // parent layout params are applied.
            val root = inflater.inflate(R.layout.activity_mark_list, null, false)
            // Each lookup throws NullPointerException with the missing resource name instead of
            // returning a partial binding.
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recyclerView)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.recyclerView))
            // toolBar comes from the view with id toolbar.
            val toolBar = ViewBindings.findChildViewById<AppToolBar>(root, R.id.toolbar)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.toolbar))
            return ActivityMarkListBinding(root, recyclerView, toolBar)
        }
    }
}
