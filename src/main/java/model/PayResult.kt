package model

/**
 * 下单接口返回的订单：orderInfo 为支付宝订单串，其余为微信支付请求字段。
 */
class PayResult(
    val orderNo: String? = null,
    val payType: Int = 1,
    val skuId: Long = 0,
    val price: Long = 0,
    val orderInfo: String? = null,
    val appId: String? = null,
    val partnerId: String? = null,
    val prepayId: String? = null,
    val nonceStr: String? = null,
    val timeStamp: String? = null,
    val packageValue: String? = null,
    val sign: String? = null,
)

/** 与 PayResult 为同一类型。 */
typealias PayOrderInfo = PayResult
