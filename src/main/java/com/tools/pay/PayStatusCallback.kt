/*
 * Turns an OkHttp callback into a coroutine result by resuming the continuation with the decoded
 * PayStatus. Network failures, HTTP errors, empty bodies and malformed JSON all resume with null
 * rather than with an exception.
 */
package com.tools.pay

import app.pay.ApiResult
import app.pay.GsonFactory
import java.io.IOException
import kotlin.coroutines.Continuation
import model.PayStatus
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class PayStatusCallback (@JvmField val continuation: Continuation<PayStatus?>) :
    Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        continuation.resumeWith(Result.success(null))
    }

    override fun onResponse(call: Call, response: Response) {
        // An unsuccessful response is closed without being read. Its empty text skips parsing, so
        // payStatus stays null.
        var body = if (response.isSuccessful) response.body?.string().orEmpty() else { response.close(); "" }
        var payStatus: PayStatus? = null
        if (body.isNotEmpty()) {
            try {
                val apiResult = GsonFactory.gson()
                    .fromJson<ApiResult<PayStatus>?>(body, PayStatusTypeToken().type)
                // A null ApiResult or null data fails this check, which leaves null.
                if (apiResult?.data is PayStatus) {
                    payStatus = apiResult.data
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        continuation.resumeWith(Result.success(payStatus))
    }
}
