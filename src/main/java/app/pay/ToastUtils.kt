/*
 * Shows a short toast through PayManager.appContext, so it needs no activity.
 */
package app.pay

import android.widget.Toast

/** 短提示。 */
object ToastUtils {
    fun show(msg: String) {
        Toast.makeText(PayManager.appContext, msg, Toast.LENGTH_SHORT).show()
    }
}
