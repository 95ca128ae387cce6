/*
 * Three result codes; of scans values in a line, so a lookup takes at most three comparisons.
 */
package payment

/**
 * 支付结果状态表：状态码与说明，[parseResult] 解析失败时用它给出默认结果
 */
enum class ResultStatus(val status: Int, val memo: String) {
    SUCCEEDED(9000, "支付成功"),
    FAILED(4000, "支付失败"),
    CANCELED(6001, "用户取消");

    companion object {
        /** 按状态码查找，未知的状态码视为失败 */
        @JvmStatic
        fun of(status: Int): ResultStatus = values().firstOrNull { it.status == status } ?: FAILED
    }
}
