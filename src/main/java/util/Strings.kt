/*
 * Plain Kotlin concatenation of nullable strings, so concat(null, "a") gives "nulla", not "a".
 */
package util

/** 字符串拼接。 */
object Strings {
    fun concat(first: String?, second: String?): String = first + second
}
