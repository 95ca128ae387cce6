/*
 * Runs an Alipay payment for the given order string off the main thread, reports an analytics
 * event based on the returned status, then emits an integer result code to the pending pay
 * callback on the main thread. The IO block writes resultStatus and the main-thread block reads it
 * afterwards, so the two withContext calls must stay in this order. An exception thrown before the
 * status is read is swallowed and leaves resultStatus empty, so the callback receives -1.
 */
package app.pay

import androidx.fragment.app.FragmentActivity
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import guide.EventReporter

class AliPayCoroutine(private val activity: FragmentActivity, private val orderInfo: String) {

    suspend fun run() {
        var resultStatus = ""
        withContext(Dispatchers.IO) {
            try {
                val alipay = PayTask(activity)
                val result = alipay.payV2(orderInfo, true)
                PayLogger.log("aliPay result $result")
                // A missing status key becomes an empty string, which leads to a fail event and a
                // -1 code.
                val rs = result["resultStatus"] ?: ""
                resultStatus = rs
                var errCode = ""
                var errMsg: Map<String, String>? = null

                // Event key derived from the result status
                val eventName: String
                if (rs == "9000") {
                    eventName = "pay_ali_suc"
                } else if (rs == "6001") {
                    eventName = "pay_ali_cancel"
                } else {
                    // Only failures other than cancel try to parse the nested response JSON for a
                    // code and message; any parse error is swallowed and errCode stays empty.
                    try {
                        val outer = result["result"]
                        if (outer != null) {
                            val inner = GsonFactory.gson().fromJson(outer, JsonObject::class.java)
                                .getAsJsonObject("alipay_trade_app_pay_response")
                            val codeElement: JsonElement = inner.get("code")
                            errCode = try {
                                codeElement.asString
                            } catch (e: Exception) {
                                ""
                            }
                            val msgElement: JsonElement = inner.get("msg")
                            val msg = try {
                                msgElement.asString
                            } catch (e: Exception) {
                                ""
                            }
                            errMsg = hashMapOf("msg" to msg)
                        }
                    } catch (e: Throwable) {
                    }
                    // A status S with a parsed code C yields "pay_ali_fail_C"; if no code was
                    // parsed, it yields "pay_ali_fail_S".
                    eventName = "pay_ali_fail_" + if (errCode.isEmpty()) rs else errCode
                }

                if (PayEvents.enabled) {
                    EventReporter.instance.onPaymentEvent(eventName, 0.0, EventReporter.Currency.CNY, errMsg)
                }
            } catch (e: Throwable) {
            }
        }

        // Deliver the result code on the main thread
        withContext(Dispatchers.Main) {
            // 9000 maps to 0, 6001 to -2, and everything else, including an empty status, to -1;
            // with no pending callback, nothing is emitted.
            PayCore.pendingPayCallback?.tryEmit(
                when (resultStatus) {
                    "9000" -> 0
                    "6001" -> -2
                    else -> -1
                }
            )
        }
    }
}
