/*
 * Holds the process name once a caller sets it, and stays null until then.
 */
package pay

/** 当前进程名的缓存。 */
object ProcessCache {
    @JvmField
    var name: String? = null
}
