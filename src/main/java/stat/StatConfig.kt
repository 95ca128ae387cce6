/*
 * Holds a single shared Item whose id defaults to 0.
 */
package stat

/** 统计模块配置：[item] 是本应用登记进 [StatQueue] 的统计项。 */
object StatConfig {
    class Item {
        var id: Int = 0
    }

    val item = Item()
}
