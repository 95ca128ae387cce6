/*
 * Model for one watermark property row; the adapter and the dialog mutate its var fields in place.
 */
package app.watermark.edit

import app.watermark.PropertyType

data class EditItem(
    val type: PropertyType,
    var isShow: Boolean,
    var text: String,
    val arrowShow: Boolean,
    var isModified: Boolean
)
