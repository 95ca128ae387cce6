/*
 * Lazily builds one process-wide AppInfo from the first Context passed to getInstance and reads
 * package, version and process name only once; later calls ignore their Context.
 */
package info

import android.app.Application
import android.content.Context
import android.os.Build
import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler

/** 应用信息（单例）：包名、版本名、进程名，以及登记的 Native 崩溃处理器。 */
class AppInfo private constructor(context: Context) {
    val packageName: String = context.packageName
    val versionName: String = context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    /**
     * Below API 28 the package name is used as the process name.
     */
    val processName: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else packageName

    @JvmField
    var nativeCrashHandler: NativeCrashHandler? = null

    companion object {
        private var instance: AppInfo? = null

        /**
         * Synchronized, so concurrent first calls build only one instance; when applicationContext
         * is null, the given context is used.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AppInfo =
            instance ?: AppInfo(context.applicationContext ?: context).also { instance = it }
    }
}
