/*
 * A read-through getter, so each read reflects the current value of LogConfig.DEBUG_LOG.
 */
package app.pay2

import splash.LogConfig

/** 调试日志开关，即 LogConfig.DEBUG_LOG。 */
object AppConfig {
    val LOG_ENABLED: Boolean get() = LogConfig.DEBUG_LOG
}
