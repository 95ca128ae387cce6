/*
 * Immutable SKU data class whose accessor functions return the fields unchanged; priceCents hands
 * back price as it is, in cents.
 */
package model

/**
 * 商品（SKU），来自商品列表接口。price 以分为单位；payType 0 微信、1 支付宝；productType 2 为订阅。
 */
data class ProductSku(
    val skuId: Long = 0,
    val productId: String = "",
    val name: String? = null,
    val price: Long = 0,
    val payType: Int = 1,
    val productType: Int = 0,
    val periodType: Int = 0,
    val renewType: Int = 0,
    val trialSwitch: Int = 0,
    val trialDays: Int = 0,
) {
    fun periodType() = periodType

    fun renewType() = renewType

    fun priceCents() = price
}
