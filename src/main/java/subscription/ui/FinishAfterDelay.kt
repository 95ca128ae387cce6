/*
 * Waits three seconds in the caller's coroutine, then finishes AliPayActivity.
 */
package subscription.ui

import com.ixrivia.pay.ui.AliPayActivity
import kotlinx.coroutines.delay

class FinishAfterDelay(private val activity: AliPayActivity) {
    suspend operator fun invoke() {
        delay(3000)
        activity.finish()
    }
}
