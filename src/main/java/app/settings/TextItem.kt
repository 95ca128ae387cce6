/*
 * Settings row of TEXT type with an optional click action; it is always enabled.
 */
package app.settings

class TextItem(
    titleText: String,
    val onClick: Function2<Int, TextItem, Unit>?
) : SettingsItem(ItemType.TEXT, titleText, true)
