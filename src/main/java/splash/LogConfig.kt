/*
 * Mutable flag that StatQueue.init passes to ReportState as debugMode; it is false unless set.
 */
package splash

/**
 * 日志开关：调试包打开。
 */
object LogConfig {
    @JvmField
    var DEBUG_LOG: Boolean = false
}
