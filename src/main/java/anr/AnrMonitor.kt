/*
 * Holds the context, app info, params and record store needed to write ANR records, reachable
 * through a static instance field that starts null.
 */
package anr

import android.content.Context
import crashreport.RecordStore
import core.Params
import info.AppInfo

/** ANR 监控（单例，由 CrashReportManager 创建）：持有把 ANR 写成记录所需的组件。 */
class AnrMonitor(
    val context: Context, val appInfo: AppInfo, val params: Params, val recordStore: RecordStore
) {
    companion object {
        @JvmField
        var instance: AnrMonitor? = null
    }
}
