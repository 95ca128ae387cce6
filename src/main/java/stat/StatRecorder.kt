/*
 * Logs tag and name with the throwable, then hands it to ErrorReporter.report.
 */
package stat

import android.util.Log
import report.ErrorReporter

/** 记录 SDK 内部的异常：写日志并作为异常记录上报。 */
object StatRecorder {
    fun recordError(context: Any?, tag: String, name: String, e: Throwable) {
        Log.w("StatRecorder", "$tag $name", e)
        ErrorReporter.report(e)
    }
}
