/*
 * Holds the error-report singletons Config and Params, each created eagerly behind a private
 * constructor. Environment copies device fields from Build when init runs.
 */
package core

import android.os.Build

/** 异常上报的配置（单例）。 */
class Config private constructor() {
    companion object {
        private val instance = Config()

        @JvmStatic
        fun getInstance(): Config = instance
    }
}

/** 传给 Native 崩溃处理和 ANR 监控的参数（单例）。 */
class Params private constructor() {
    companion object {
        private val instance = Params()

        @JvmStatic
        fun getInstance(): Params = instance
    }
}

/** 设备环境：init 时读取一次，写进每条异常记录。 */
object Environment {
    var deviceModel = ""
    var osVersion = ""
    var brand = ""
    var manufacturer = ""

    @JvmStatic
    fun init() {
        // The fields stay empty until init is called. The Elvis fallbacks keep them non-null.
        deviceModel = Build.MODEL ?: ""
        osVersion = Build.VERSION.RELEASE ?: ""
        brand = Build.BRAND ?: ""
        manufacturer = Build.MANUFACTURER ?: ""
    }
}
