package payment

/**
 * 字符串工具
 */
object StringHelper {

    /** 依次拼接各段字符串 */
    @JvmStatic
    fun concat(vararg parts: String): String = parts.joinToString("")
}
