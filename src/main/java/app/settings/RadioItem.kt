/*
 * Settings row of Radio type that holds a mutable checked state and an optional toggle callback,
 * and is always enabled.
 */
package app.settings

class RadioItem(
    titleText: String,
    var checkedState: Boolean,
    val onToggle: Function2<Int, Boolean, Unit>?
) : SettingsItem(ItemType.Radio, titleText, true)
