package com.tencent.bugly.crashreport.crash.jni

import android.content.Context
import core.Params
import crashreport.RecordStore
import info.AppInfo

/**
 * Stand-in for Bugly's NativeCrashHandler: the served one keeps its singleton `k` private, takes
 * Bugly's own types and needs its native library, which cannot load here. It keeps the shared
 * handler and the components CrashReportManager hands it; no native crash is caught on this host.
 */
class NativeCrashHandler(
    val context: Context, val appInfo: AppInfo, val recordStore: RecordStore, val params: Params
) {
    companion object {
        @JvmField
        var k: NativeCrashHandler? = null
    }
}
