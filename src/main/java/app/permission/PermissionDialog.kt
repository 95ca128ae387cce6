/*
 * Builds a fixed-width dialog with a permission message and a single OK button. The init block
 * forces the lazy binding, sets it as content, sizes it, fills the message and wires the button to
 * DismissClickListener, which calls the optional listener and then dismisses.
 */
package app.permission

import android.app.Activity
import android.app.Dialog
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding.PermissionDialogBinding
import app.display.dp2px
import base.BaseActivity
import com.umeng.umzid.R

/**
 * 自定义Dialog, 宿主Activity正在结束或已销毁时不显示
 */
class PermissionDialog(context: BaseActivity, listener: OnConfirmListener?, messageRes : Int) : Dialog(context, R.style.AppTheme_Dialog_Permission) {
    /**
     * Called when OK is tapped, before the dialog is dismissed.
     */
    interface OnConfirmListener {
        fun onConfirm()
    }

    // Inflates the layout and fails when a required child view is missing
    private val binding: PermissionDialogBinding by lazy {
        val view = layoutInflater.inflate(2131427389, null, false)
        // missingId is moved to each view's ID before that view is looked up, so at the first
        // failed lookup it names the absent view; if only the third lookup fails, the error
        // reports the third ID.
        var missingId = 2131230848
        if (ViewBindings.findChildViewById<ImageView>(view, 2131230848) != null) {
            missingId = 2131230983
            val buttonOk = ViewBindings.findChildViewById<TextView>(view, 2131230983)
            if (buttonOk != null) {
                missingId = 2131231176
                val message = ViewBindings.findChildViewById<TextView>(view, 2131231176)
                if (message != null) {
                    missingId = 2131231177
                    // The fourth view is required but not kept in the binding.
                    if (ViewBindings.findChildViewById<TextView>(view, 2131231177) != null) {
                        return@lazy PermissionDialogBinding(buttonOk, message, view as ConstraintLayout)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    init {
        setContentView(binding.root)
        // Runs after setContentView, which gives the root its layout params; a root inflated with
        // no parent has none before that.
        binding.root.layoutParams.width = context.dp2px(266.67f)
        // The app name is passed as the format argument of messageRes.
        binding.message.text = context.getString(messageRes, context.getString(R.string.app_name))
        binding.buttonOk.setOnClickListener(DismissClickListener(listener, this))
    }


    override fun show() {
        (context as? Activity)?.run {
            if (isFinishing || isDestroyed) {
                return
            }
        }
        // A BadTokenException from the window manager is swallowed, so show then does nothing.
        try {
            super.show()
        } catch (ignore: WindowManager.BadTokenException) {
        }
    }
}
