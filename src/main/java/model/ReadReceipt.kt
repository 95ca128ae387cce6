package model

/** 用户信息中的订阅（自动续费）信息：nextTime 为毫秒时间戳，price 以分为单位。 */
class ReadReceipt(
    val autoRenewStatus: Int = 0,
    val nextTime: Long? = null,
    val price: Int? = null,
    val payType: Int = 1,
)
