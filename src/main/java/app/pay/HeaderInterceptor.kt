/*
 * OkHttp interceptor that adds a deviceId header to every request passing through it.
 */
package app.pay

import android.provider.Settings
import okhttp3.Interceptor
import okhttp3.Response

/** 为支付接口请求加上设备标识（deviceId），服务端据此识别用户。 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Reads ANDROID_ID through PayManager.appContext; if that read returns null, the header is
        // still added.
        val deviceId = Settings.Secure.getString(PayManager.appContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        // header replaces any deviceId header already on the request instead of adding a second
        // one.
        return chain.proceed(chain.request().newBuilder().header("deviceId", deviceId).build())
    }
}
