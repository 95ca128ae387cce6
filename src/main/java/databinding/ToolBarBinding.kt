package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.product.base.ui.FontTextView

/** pay_toolbar_layout 的视图（合并进 AppToolBar，没有单独的根）。 */
class ToolBarBinding(
    val spaceStatusbar: View,
    val titleBarBack: ImageView,
    val titleBarBtn: ImageView,
    val titleBarTitle: FontTextView,
    val titleRightBtnContainer: FrameLayout,
)
