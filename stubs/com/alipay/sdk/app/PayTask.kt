package com.alipay.sdk.app

import android.app.Activity

/**
 * Stand-in for the Alipay App SDK's PayTask (a billing service that cannot run here). It answers
 * every payment as cancelled by the user (resultStatus 6001), i.e. unpaid. Only a test's own call
 * ([payForTest] = true) makes it answer paid (9000).
 */
class PayTask(private val activity: Activity) {

    /** Returns the SDK's result map: resultStatus, result, memo. */
    fun payV2(orderInfo: String, showPayLoading: Boolean): Map<String, String> =
        if (payForTest) {
            // orderInfo and showPayLoading are ignored here, whereas the real SDK pays for the
            // order that orderInfo describes.
            mapOf("resultStatus" to "9000", "memo" to "",
                "result" to "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}")
        } else {
            mapOf("resultStatus" to "6001", "memo" to "用户中途取消", "result" to "")
        }

    companion object {
        /** Test-only switch: true makes payV2 answer paid. */
        @JvmStatic
        var payForTest = false
    }
}
