/*
 * Shows a themed dialog with a fixed layout and exposes its container for callers to fill,
 * skipping show() when the owning activity is finishing or destroyed or the window can't attach.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.WindowManager
import com.product.base.R

class AiDialog(context: Context) : Dialog(context, R.style.Theme_CustomDialog) {

    init {
        setContentView(R.layout.ai_dialog)
    }

    /**
     * Runs after the init block, so the layout is already set when the lookup happens.
     */
    val container: ViewGroup? = findViewById(R.id.ai_container)

    @Suppress("deprecation")
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun show() {
        if (context is Activity) {
            val activity = (context as Activity)
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
            // The window can't be attached anymore, so the dialog isn't shown.
        }
    }
}
