/*
 * Holds the privacy dialog's title and message and its cancel and confirm texts.
 */
package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** dialog_ua_privacy 的视图绑定。 */
class PrivacyDialogBinding(
    private val rootView: ConstraintLayout,
    val cacPrivacyCancel: TextView,
    val cacPrivacyConfirm: TextView,
    val cacPrivacyMessage: TextView,
    val cacPrivacyTitle: TextView,
) : ViewBinding {
    /**
     * Returns the root typed as ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
