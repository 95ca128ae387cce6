/*
 * CONSTRUCTION and PROPERTY pass two extra floats to the longer WatermarkConfig constructor; all
 * four presets share the same starting rect.
 */
package watermarkedit

import android.graphics.RectF
import app.watermark.edit.WatermarkConfig

/**
 * 各水印类型的初始摆放：rectF.left/top 为起始位置占显示区的比例，rectF.bottom 为边距占宽度的比例。
 * 每次取值都新建，range 由拖动器改写。
 */
object PropertyPreset {
    /**
     * Example: in a 1000 px wide area, left 0.04 starts the mark 40 px in, and bottom 0.04 gives a
     * 40 px margin.
     */
    val WATERMARK get() = WatermarkConfig(RectF(0.04f, 1f, 0f, 0.04f), RectF())
    val CONSTRUCTION get() = WatermarkConfig(0.7f, 2.5f, RectF(0.04f, 1f, 0f, 0.04f), RectF())
    val STANDARD get() = WatermarkConfig(RectF(0.04f, 1f, 0f, 0.04f), RectF())
    val PROPERTY get() = WatermarkConfig(0.7f, 2.5f, RectF(0.04f, 1f, 0f, 0.04f), RectF())
}
