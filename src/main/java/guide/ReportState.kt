/*
 * init fills the shared ReportConfig, opens uploading, then starts heartbeat and upload scheduling
 * through ReportUtils and ReportDispatcher. report stamps each event with the current time and
 * hands it to ReportDispatcher.
 */
package guide

import android.content.Context

/**
 * 事件上报 SDK 的全局状态：配置、上传开关和上报入口。
 * [init] 之前上报的事件被丢弃。
 */
object ReportState {
    @JvmField
    val config = ReportConfig()

    @JvmField
    var uploadEnabled = false

    /** 填好配置、打开上传，再检查每日心跳。 */
    @JvmStatic
    fun init(context: Context, debugMode: Boolean) {
        // The application context is kept so that this long-lived singleton never holds an
        // Activity.
        config.context = context.applicationContext
        config.debugMode = debugMode
        config.reportEnabled = true
        config.ready = true
        uploadEnabled = true
        ReportUtils.reportHeartbeat()
        ReportDispatcher.scheduleUpload()
    }

    /** 事件进入 SQLite 队列，随后批量上传。 */
    @JvmStatic
    fun report(key: String, extras: Map<String, Any?>?) {
        if (!config.ready) return
        ReportDispatcher.enqueueEvent(key, System.currentTimeMillis(), extras)
    }
}
