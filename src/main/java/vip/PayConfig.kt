/*
 * Immutable settings. appletId and contactNumber are alias getters that return the constructor
 * values, and the push fields default to empty.
 */
package vip

/** 会员页配置：客服小程序 appId（appletId）、联系电话（contactNumber）和友盟推送参数。 */
class PayConfig(
    val customerServiceAppletId: String,
    val contactPhone: String,
    val umengAppKey: String = "",
    val umengPushSecret: String = "",
) {
    val appletId: String get() = customerServiceAppletId

    val contactNumber: String get() = contactPhone
}
