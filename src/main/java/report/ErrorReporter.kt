/*
 * Builds a CrashRecord of type TYPE_CAUGHT from the throwable plus app, device and thread details,
 * stores it in CrashReportManager's recordStore, then starts an upload.
 */
package report

import android.util.Log
import crashreport.CrashRecord
import crashreport.CrashReportManager
import crashreport.RecordStore
import core.Environment
import info.AppInfo

/** 把捕获的异常存成异常记录并上传；异常上报未初始化时只写日志。 */
object ErrorReporter {
    @JvmStatic
    fun report(e: Throwable) {
        // When getInstance returns null, the throwable reaches only logcat and no record is
        // created.
        val manager = CrashReportManager.getInstance() ?: run {
            Log.w("ErrorReporter", e)
            return
        }
        val info = AppInfo.getInstance(manager.context)
        val record = CrashRecord().apply {
            type = RecordStore.TYPE_CAUGHT
            timestamp = System.currentTimeMillis()
            processName = info.processName
            packageName = info.packageName
            appVersion = info.versionName
            deviceModel = Environment.deviceModel
            osVersion = Environment.osVersion
            brand = Environment.brand
            manufacturer = Environment.manufacturer
            title = e.javaClass.name
            message = e.message ?: ""
            stackTrace = Log.getStackTraceString(e)
            // Records the calling thread's name, which may not be the thread that threw.
            threadName = Thread.currentThread().name
        }
        manager.recordStore.insertRecord(record)
        manager.uploadManager.upload(true)
    }
}
