/*
 * init only starts ReportState with the current LogConfig.DEBUG_LOG, so set that flag before
 * calling it.
 */
package stat

import android.content.Context
import guide.ReportState
import splash.LogConfig

/** 统计队列：登记的统计项，init 时启动事件上报（SQLite 队列、上传、每日心跳）。 */
object StatQueue {
    val items = mutableListOf<StatConfig.Item>()

    fun init(context: Context) {
        ReportState.init(context, LogConfig.DEBUG_LOG)
    }
}
