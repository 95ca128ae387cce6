/*
 * Holds watermark sizing values and two rects; the short constructor defaults widthScale to 0.6
 * and scale to 2.5.
 */
package app.watermark.edit

import android.graphics.RectF

data class WatermarkConfig(
    val widthScale: Float,
    val scale: Float,
    val rectF: RectF,
    val range: RectF
) {
    constructor(rectF: RectF, range: RectF) : this(0.6f, 2.5f, rectF, range)
}
