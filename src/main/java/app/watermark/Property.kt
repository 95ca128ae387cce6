/*
 * One watermark field: its type, display text and whether it shows.
 */
package app.watermark

data class Property(
    val type: PropertyType,
    var value: String,
    var isShow: Boolean = true,
    val isModified: Boolean = false
)
