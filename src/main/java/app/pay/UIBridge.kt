package app.pay

import android.app.Activity
import android.widget.ImageView

/**
 * Optional UI callbacks for avatar loading and the loading indicator.
 */
data class UIBridge(
    val loadAvatar: ((ImageView) -> Unit)? = null,
    val showLoading: ((Activity) -> Unit)? = null,
    val hideLoading: ((Activity) -> Unit)? = null
)
