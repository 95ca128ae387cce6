/*
 * Levels below 5 log as DEBUG; String.format throws when fmt does not match args.
 */
package log

import android.util.Log

/** 异常上报模块的日志；level 5 及以上写警告。 */
object Logger {
    @JvmStatic
    fun log(level: Int, fmt: String, vararg args: Any?) {
        Log.println(if (level >= 5) Log.WARN else Log.DEBUG, "crashreport", String.format(fmt, *args))
    }
}
