/*
 * Interceptor that logs the method, URL and response code once each call completes.
 */
package app.pay

import okhttp3.Interceptor
import okhttp3.Response

/** 记录请求地址与响应码。 */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The code is only known after proceeding; if the call throws, the exception propagates
        // and nothing is logged.
        val response = chain.proceed(request)
        PayLogger.log("${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
