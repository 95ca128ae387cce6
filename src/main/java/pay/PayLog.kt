/*
 * Global logging switch for the pay SDK; it stays off until a caller sets enabled.
 */
package pay

/** 支付 SDK 日志开关。 */
object PayLog {
    @JvmField
    var enabled = false
}
