/*
 * Inflates activity_settings and binds its toolbar and settings list.
 */
package databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.product.base.ui.AppToolBar
import com.quarolia.sjsyxj.R

/** activity_settings 的视图绑定。 */
class ActivitySettingsBinding(
    private val rootView: LinearLayout,
    val toolBar: AppToolBar,
    val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ActivitySettingsBinding {
            // The cast requires the layout root to be a LinearLayout.
            val root = inflater.inflate(R.layout.activity_settings, null, false) as LinearLayout
            // The arguments follow constructor order. The !! throws when toolbar or settings_rv is
            // missing.
            return ActivitySettingsBinding(
                root,
                ViewBindings.findChildViewById(root, R.id.toolbar)!!,
                ViewBindings.findChildViewById(root, R.id.settings_rv)!!,
            )
        }
    }
}
