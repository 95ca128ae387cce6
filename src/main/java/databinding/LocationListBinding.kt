/*
 * Holds the location list screen's list and toolbar.
 */
package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.product.base.ui.AppToolBar

/**
 * activity_location_list 的视图绑定（视图由 LocationListActivity 查找）
 */
class LocationListBinding(
    private val rootView: ConstraintLayout,
    val recyclerView: RecyclerView,
    val toolBar: AppToolBar
) : ViewBinding {
    /**
     * Returns the private ConstraintLayout root widened to View.
     */
    override fun getRoot(): View = rootView
}
