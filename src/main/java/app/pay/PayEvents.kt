/*
 * Global switch for payment event reporting; it is on by default and exposed as a plain static
 * field.
 */
package app.pay

/** 支付事件上报开关。 */
object PayEvents {
    @JvmField
    var enabled = true
}
