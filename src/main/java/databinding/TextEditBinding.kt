/*
 * Holds the text edit screen's save button, input field and toolbar.
 */
package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.product.base.ui.AppToolBar
import com.product.base.ui.FontTextView

/**
 * activity_text_edit 的视图绑定（视图由 TextEditActivity 查找）
 */
class TextEditBinding(
    private val rootView: ConstraintLayout,
    val saveButton: FontTextView,
    val editText: TextInputEditText,
    val toolBar: AppToolBar
) : ViewBinding {
    /**
     * Returns the private ConstraintLayout root widened to View.
     */
    override fun getRoot(): View = rootView
}
