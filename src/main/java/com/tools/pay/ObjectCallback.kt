/*
 * Turns one OkHttp call result into a single resumption of the continuation, mapping every kind of
 * failure to null data.
 */
package com.tools.pay

import app.pay.ApiResponse
import app.pay.GsonFactory
import com.google.gson.JsonElement
import java.io.IOException
import kotlin.coroutines.Continuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Bridges an OkHttp callback to a coroutine: resumes with the response's data when message.code is
 * 200, otherwise (network error, non-2xx, parse error, failure code) with null.
 */
class ObjectCallback(private val continuation: Continuation<JsonElement?>) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // Resumes with null rather than an exception, so callers see a network failure the same
        // way as a missing payload.
        continuation.resumeWith(Result.success(null))
    }

    override fun onResponse(call: Call, response: Response) {
        // A non-2xx response is closed and then parsed as an empty string. Gson maps that to null,
        // so data becomes null.
        val body = if (response.isSuccessful) response.body?.string().orEmpty() else { response.close(); "" }
        val data = try {
            val result = GsonFactory.gson().fromJson(body, ApiResponse::class.java)
            if (result?.result()?.success() == true) result.data else null
        } catch (e: Exception) {
            null
        }
        continuation.resumeWith(Result.success(data))
    }
}
