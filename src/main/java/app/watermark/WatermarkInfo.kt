/*
 * Watermark data: an integer type plus fields, looked up by type.
 */
package app.watermark

data class WatermarkInfo(
    val type: Int,
    val parts: List<Property>
)
