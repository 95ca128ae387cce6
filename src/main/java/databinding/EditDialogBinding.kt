/*
 * Holds the watermark edit dialog's close button, list and save button.
 */
package databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.product.base.ui.FontTextView

/**
 * dialog_watermark_edit 的视图绑定（视图由 EditBottomDialog 查找）
 */
class EditDialogBinding(
    val rootView: ConstraintLayout,
    val btnClose: ImageView,
    val recyclerView: RecyclerView,
    val editSaveBtn: FontTextView
) : ViewBinding {
    /**
     * rootView is public here, and getRoot returns it widened to View.
     */
    override fun getRoot(): View = rootView
}
