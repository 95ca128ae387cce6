/*
 * View binding written by hand: inflate loads activity_web_view and pulls out the toolbar, WebView
 * and container by id, so callers get typed fields.
 */
package l7

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.product.base.ui.AppToolBar
import com.quarolia.sjsyxj.R

/** activity_web_view 的视图绑定。 */
class WebViewBinding(
    private val rootView: LinearLayout,
    val toolbar: AppToolBar,
    val webView: WebView,
    val container: FrameLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): WebViewBinding {
            // The cast requires the layout root to be a LinearLayout; attach is passed straight to
            // LayoutInflater.
            val root = inflater.inflate(R.layout.activity_web_view, parent, attach) as LinearLayout
            // Each !! throws a NullPointerException when the layout lacks that id.
            return WebViewBinding(
                root,
                ViewBindings.findChildViewById(root, R.id.toolbar)!!,
                ViewBindings.findChildViewById(root, R.id.web_view)!!,
                ViewBindings.findChildViewById(root, R.id.web_container)!!,
            )
        }
    }
}
