/*
 * Holds one watermark edit row: the arrow image, the show radio and the name text.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.product.base.ui.FontTextView

/**
 * item_watermark_edit 的视图绑定（视图由 EditItemAdapter 查找）
 */
class EditItemBinding(
    val rootView: ConstraintLayout,
    val arrowImage: ImageView,
    val showRadio: RadioButton,
    val nameText: FontTextView
) : ViewBinding {
    /**
     * Returns the public rootView widened to View.
     */
    override fun getRoot(): View = rootView
}
