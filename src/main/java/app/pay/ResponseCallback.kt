/*
 * Adapts an OkHttp callback to a suspended coroutine. The coroutine resumes with the parsed
 * ApiResponse, or with null on a network failure, a non-success status or an unparseable body.
 */
package app.pay

import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ResponseCallback(continuation: CancellableContinuation<ApiResponse?>) : Callback {
    private val continuation: CancellableContinuation<ApiResponse?> = continuation

    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWith(Result.success(null))
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            val body = response.body?.string()
            try {
                // A parse exception falls through to the close and the null resume below.
                val obj = GsonFactory.gson().fromJson(body ?: "", ApiResponse::class.java)
                continuation.resumeWith(Result.success(obj))
                return
            } catch (e: Exception) {
            }
        }
        // A non-2xx body is never read, so it is closed here to release the connection.
        response.close()
        // The coroutine resumes exactly once on every path, because the success path returns
        // early.
        continuation.resumeWith(Result.success(null))
    }
}
