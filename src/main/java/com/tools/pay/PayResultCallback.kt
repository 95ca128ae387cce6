/*
 * Bridges an OkHttp call to a suspended coroutine by resuming the continuation with the parsed
 * PayResult, or with null on a network failure, an HTTP error, an empty body or a parse error. The
 * continuation never receives an exception from here.
 */
package com.tools.pay

import app.pay.ApiResult
import app.pay.GsonFactory
import java.io.IOException
import kotlin.coroutines.Continuation
import model.PayResult
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class PayResultCallback(@JvmField val continuation: Continuation<PayResult?>) :
    Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        continuation.resumeWith(Result.success(null))
    }

    override fun onResponse(call: Call, response: Response) {
        // A non-2xx response is closed unread and handled as an empty body, which gives null. A
        // missing body also becomes empty.
        var body = if (response.isSuccessful) response.body?.string().orEmpty() else { response.close(); "" }
        var payResult: PayResult? = null
        if (body.isNotEmpty()) {
            try {
                val apiResult = GsonFactory.gson()
                    .fromJson<ApiResult<PayResult>?>(body, PayResultTypeToken().type)
                // This type check also rejects a null ApiResult or a null data field.
                if (apiResult?.data is PayResult) {
                    payResult = apiResult.data
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        continuation.resumeWith(Result.success(payResult))
    }
}
