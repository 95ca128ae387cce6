/*
 * Base data for one settings row: its view type, its title and the flag that controls badge
 * visibility.
 */
package app.settings

open class SettingsItem(val type: ItemType, val title: String, val enabled: Boolean)
