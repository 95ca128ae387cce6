/*
 * View binding for the permission dialog: it holds the OK button, the message text and the
 * ConstraintLayout root that getRoot returns.
 */
package app.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * dialog_permission 的视图绑定：去设置按钮、说明文字和根布局。
 */
class PermissionDialogBinding(
    val buttonOk: TextView,
    val message: TextView,
    private val rootView: ConstraintLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
