/*
 * An OkHttp interceptor that registers the device before a request goes out, and repeats the
 * request once after registering again when the server answers H3015. Registration state lives in
 * PrefStore.hasRegister, and ApiClient.login sets it. The response body is read fully into a
 * string and then rebuilt into a new response, because an OkHttp body can be consumed only once.
 */
package app.pay

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

class RegisterInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        // This builder copies the original headers unchanged and is reused for both the first and
        // the repeated request.
        val builder = originRequest.headers.newBuilder()
        // The registration request itself carries this header and skips the check
        val registerFlag = originRequest.header("Register") != null
        // Double-checked: concurrent requests lock this interceptor instance and check again
        // inside the lock, so only one login runs. If login fails, the flag stays false and the
        // request still proceeds.
        if (!registerFlag && !PrefStore.hasRegister) {
            synchronized(this@RegisterInterceptor) {
                if (!PrefStore.hasRegister) {
                    PrefStore.hasRegister = ApiClient.login()
                }
            }
        }
        val response: Response?
        var responseStr = ""

        val newRequest = originRequest.newBuilder()
            .headers(builder.build())
            .build()
        response = chain.proceed(newRequest)
        val responseBody = response.body
        // string() consumes the body, and a missing body becomes an empty string.
        var bodyContent = responseBody?.string()
        if (null == bodyContent) bodyContent = ""

        try {
            responseStr = bodyContent
            // Responses to the registration call itself are not inspected, so a failing login
            // cannot cause another login from here.
            if (!registerFlag) {
                if (responseStr.isNotEmpty()) {
                    val result = GsonFactory.gson().fromJson(
                        responseStr,
                        ApiResponse::class.java
                    )

                    val status = result.result()
                    // A retry needs both status code 300 and message "H3015"; any other message
                    // with code 300 is passed through unchanged.
                    if (null != status && status.code() == 300) {

                        val message = result.result()?.message()
                        // H3015: register again and repeat the original request
                        if (message == "H3015") {
                            // The flag is cleared first, so if the new login fails, later requests
                            // will try to register again.
                            PrefStore.hasRegister = false
                            synchronized(this@RegisterInterceptor) {
                                PayLogger.log("H3015, register again")
                                PrefStore.hasRegister = ApiClient.login()
                            }
                            PayLogger.log("start original request again")
                            val newRequestAgain = originRequest.newBuilder()
                                .headers(builder.build())
                                .build()
                            // The repeated response is returned without inspection, so each call
                            // is retried at most once.
                            return chain.proceed(newRequestAgain)
                        }
                    }
                }

            }
        } catch (ex: IOException) {
            // A failed repeat of the request reaches the caller instead of the stale H3015 body.
            throw ex
        } catch (ex: java.lang.Exception) {
        }

        // The buffered string is put back as the body with the original content type. Parse errors
        // from the block above are ignored, and the original response is returned in that case.
        return response.newBuilder()
            .body(responseStr.toResponseBody(responseBody?.contentType()))
            .build()
    }
}
