/*
 * Immutable member-status snapshot. markPaid returns a copy with isVip set to true and every other
 * field, nextTime and isPermanent included, unchanged.
 */
package model

/** 用户信息中的会员状态（/api/v1/user/info）。 */
data class PaymentSnapshot(
    val nickname: String? = null,
    val isVip: Boolean = false,
    val isPermanent: Boolean = false,
    val nextTime: Long? = null,
) {
    companion object {
        /** 客户端支付成功后先在本地标记为会员，随后再从服务端刷新。 */
        fun markPaid(current: PaymentSnapshot) = current.copy(isVip = true)
    }
}
