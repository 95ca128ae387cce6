/*
 * Runs one blocking HTTP POST and reports the outcome through Callback. It does network I/O inside
 * run, so it must run off the main thread.
 */
package guide

import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * 把一批事件以 JSON 数组 POST 到 [url]；HTTP 2xx 为成功，回调收到响应的 JSON 对象。
 */
class UploadRequest(val url: String, val body: JSONArray, val callback: Callback) : Runnable {

    interface Callback {
        fun onUploadFailed(code: Int, message: String?)
        fun onUploadSuccess(response: JSONObject)
    }

    override fun run() {
        try {
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.connectTimeout = 15000
            conn.readTimeout = 15000
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            // The body is sent as UTF-8 bytes, Kotlin's default for toByteArray, which matches the
            // charset in the header.
            conn.outputStream.use { it.write(body.toString().toByteArray()) }
            val code = conn.responseCode
            // A non-2xx code reports the HTTP status and message, and the response body is never
            // read.
            if (code !in 200..299) {
                callback.onUploadFailed(code, conn.responseMessage)
                return
            }
            val text = conn.inputStream.bufferedReader().use { it.readText() }
            // A blank 2xx body becomes an empty JSONObject instead of causing a parse error.
            callback.onUploadSuccess(if (text.isBlank()) JSONObject() else JSONObject(text))
        } catch (e: Exception) {
            // Network, URL and JSON errors all arrive as code -1 with the exception text.
            callback.onUploadFailed(-1, e.toString())
        }
    }
}
