/*
 * Tracks a draggable watermark's bitmap, size, position and flags, and keeps it inside
 * config.range. updateRange copies a new range into the config in place and derives margin from
 * it. keepInRange clamps x and y to that range.
 */
package app.watermark.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.View

class WatermarkDragger(context: Context, val contentView: View, val config: WatermarkConfig) {
    var bitmap: Bitmap? = null
    var width = 0f
    var height = 0f
    var maxWidth = 0f
    var maxHeight = 0f
    var touchDownX = 0f
    var touchDownY = 0f
    var x = 0f
    var y = 0f
    var isSelected = false
    var isLocked = false
    var rotation = 0
    var alpha = 0
    var margin = 10

    fun updateRange(range: RectF) {
        config.range.set(range)
        // margin is the range width scaled by rectF.bottom; a 1000-wide range with a bottom of
        // 0.02 gives 20.
        margin = (config.range.width() * config.rectF.bottom).toInt()
    }

    fun keepInRange() {
        // Left and top are clamped first, then right and bottom, so a watermark wider than the
        // range ends left of range.left. For example, with a range of 0..100 and a width of 120, x
        // becomes -20.
        if (x < config.range.left) {
            x = config.range.left
        }
        if (y < config.range.top) {
            y = config.range.top
        }
        if (x + width > config.range.right) {
            x = config.range.right - width
        }
        if (y + height > config.range.bottom) {
            y = config.range.bottom - height
        }
    }
}
