/*
 * Handles four kinds of clicks, chosen by type. Type 0 toggles a password field between hidden and
 * plain text. Type 1 runs a toolbar's navigation callback or closes its activity. Type 2 counts
 * taps on the about screen until a fixed cutoff day. Other values call a message adapter's link
 * callback.
 */
package app.listeners

import android.app.Activity
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.push.MessageAdapter
import app.splash.EnableTestModeAction
import com.product.base.ui.AppToolBar
import com.quarolia.sjsyxj.AboutActivity
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ToolbarClickListener(val type: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                target as PasswordInputPanel
                target.passwordView?.let {
                    // The caret end is read before the swap and restored after it. selectionEnd is
                    // -1 when there is no selection, which the check before setSelection skips.
                    val selection = it.selectionEnd
                    if (target.passwordView?.transformationMethod is PasswordTransformationMethod) {
                        // A null transformation method shows the text as typed.
                        target.passwordView?.apply { transformationMethod = null }
                    } else {
                        target.passwordView?.apply {
                            transformationMethod = PasswordTransformationMethod.getInstance()
                        }
                    }
                    if (selection >= 0) target.passwordView?.setSelection(selection)
                    target.refreshPasswordInput()
                }
            }

            1 -> {
                target as AppToolBar
                val onNavigationClick = target.onNavigationClick
                if (onNavigationClick != null) {
                    // v!! throws if the click arrives with a null view.
                    onNavigationClick.invoke(v!!)
                } else {
                    val context = target.context
                    // Without a callback the toolbar finishes its host only when its context is an
                    // Activity. Otherwise the click does nothing.
                    if (context is Activity) context.finish()
                }
            }

            2 -> {
                target as AboutActivity
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                // If parsing fails the current time is used, so the cutoff becomes 23:59 today.
                val calendar = try {
                    val targetDate = sdf.parse("2023-08-18")
                    Calendar.getInstance().apply { time = targetDate }
                } catch (e: Exception) {
                    Calendar.getInstance()
                }
                // Only hour and minute are set, so seconds keep their value from the parsed
                // midnight or from now.
                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar.set(Calendar.MINUTE, 59)
                // Taps are only counted until the end of that day; the sixth one starts the action
                if (calendar.time.after(Date())) {
                    // pendingIndex lives on the activity, so the count builds across clicks. It is
                    // reset to 0 before launching, so six more taps are needed for the next
                    // launch. The launch runs in the activity's lifecycle scope.
                    target.pendingIndex += 1
                    if (target.pendingIndex > 5) {
                        target.pendingIndex = 0
                        target.lifecycleScope.launch(block = EnableTestModeAction(target))
                    }
                }
            }

            else -> (target as MessageAdapter).onLinkClick.invoke()
        }
    }
}
