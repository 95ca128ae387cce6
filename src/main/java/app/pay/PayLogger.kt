/*
 * Writes debug logs under the PaySdk tag, and only when PayLog.enabled is true.
 */
package app.pay

import android.util.Log
import pay.PayLog

/** 支付 SDK 日志，受 PayLog.enabled 控制。 */
object PayLogger {
    fun log(msg: String) {
        if (PayLog.enabled) Log.d("PaySdk", msg)
    }
}
