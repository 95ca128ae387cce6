/*
 * Runnable that sends a GET for each patch URL, A then B, resolving each through ServerHost.url
 * and appending the token as tk; it logs the response code with the client id.
 */
package antifraud

import android.util.Log
import com.quarolia.sjsyxj.ServerHost
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 依次请求补丁 A 和 B，带上设备 token；失败只记日志。
 */
class AntiFraudTask(
    private val antiFraud: AntiFraud,
    private val clientId: String,
    private val token: String,
) : Runnable {
    override fun run() {
        val client = OkHttpClient()
        for (url in listOf(antiFraud.patchUrlA, antiFraud.patchUrlB)) {
            // Each URL has its own try, so a failure on A is logged and B is still requested.
            try {
                val request = Request.Builder().url(ServerHost.url(url) + "&tk=" + token).get().build()
                // use closes the response once the code has been logged.
                client.newCall(request).execute().use {
                    Log.i("AntiFraud", "patch $clientId ${it.code}")
                }
            } catch (e: Exception) {
                Log.e("AntiFraud", "patch error", e)
            }
        }
    }
}
