/*
 * Each upload call takes a snapshot of the records not yet uploaded on the calling thread. A
 * worker thread then sends them and reports back. The handler receives the same list it was built
 * with, together with the start time and the realtime flag.
 */
package crashreport

import android.content.Context
import info.AppInfo
import org.json.JSONArray
import org.json.JSONObject
import strategy.StrategyManager
import java.net.HttpURLConnection
import java.net.URL

/**
 * 上传未上传的异常记录：JSON 数组 POST 到 StrategyManager.uploadUrl（HTTP 2xx 为成功），
 * 结果交给 [UploadFinishHandler] 标记并保存。失败的记录留着，下次上传再发。
 */
class UploadManager(
    val context: Context, val appInfo: AppInfo, val strategy: StrategyManager, val store: RecordStore
) {

    fun upload(isRealtime: Boolean) {
        val records = store.records(false)
        // With nothing to send, no handler is used, no thread starts and no callback is made.
        if (records.isEmpty()) return
        val handler = UploadFinishHandler(store, System.currentTimeMillis(), records, isRealtime)
        // A fresh thread per call, so the network work runs off the caller's thread.
        Thread {
            // Stays false on any exception or non-2xx code.
            var success = false
            val msg = try {
                val conn = URL(strategy.uploadUrl).openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                // The whole array is written as UTF-8 bytes in one body.
                conn.outputStream.use { it.write(toJson(records).toString().toByteArray()) }
                success = conn.responseCode in 200..299
                // msg is the HTTP reason phrase when a response arrives, or the exception text
                // when anything throws.
                conn.responseMessage
            } catch (e: Exception) {
                e.toString()
            }
            // Called exactly once per started thread, on that thread, whether the upload succeeded
            // or not.
            handler.onUploadResult(success, msg)
        }.start()
    }

    /**
     * One object per record. type is mapped through typeNames, and org.json drops a key whose
     * value is null, so an unknown type leaves the type key out.
     */
    private fun toJson(records: List<CrashRecord>) = JSONArray().apply {
        for (r in records) put(
            JSONObject()
                .put("uuid", r.uuid).put("type", RecordStore.typeNames[r.type]).put("ts", r.timestamp)
                .put("process", r.processName).put("package", r.packageName).put("version", r.appVersion)
                .put("model", r.deviceModel).put("os", r.osVersion).put("brand", r.brand)
                .put("manufacturer", r.manufacturer).put("title", r.title).put("message", r.message)
                .put("stack", r.stackTrace).put("thread", r.threadName).put("uploadCount", r.uploadCount)
        )
    }
}
