/*
 * The ordinals 0 and 1 serve directly as viewType values.
 */
package app.settings

/** 设置行的类型；序号即适配器的 viewType，TEXT 必须是 0。 */
enum class ItemType {
    TEXT,
    Radio,
}
