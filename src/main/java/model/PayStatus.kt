package model

/** 订单支付状态。 */
class PayStatus(val orderNo: String? = null, val status: Int = 0)
