package app.divider

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import androidx.appcompat.widget.o_2
import androidx.lifecycle.r_2
import app.cache.GridCache
import app.divider.inset.DividerInsets
import app.divider.log.RecyclerLog
import app.divider.size.DividerSizer
import app.divider.size.PixelDividerSizer
import app.divider2.DividerDrawableSource
import app.divider2.DrawableDivider
import app.grid.FixedSpanSizeLookup
import com.fondesa.recyclerviewdivider.R

/**
 * Builder of a [DividerSpec].
 * Every value which isn't set here is read from the theme.
 *
 * @param context the [Context] used to read the theme attributes.
 */
class DividerBuilder(private val context: Context) {
    var painter: DividerDrawableSource? = null
    var sizeProvider: DividerSizer? = null
    var insetStart: Int? = null
    var insetEnd: Int? = null
    var asSpaceFlag: Boolean = false

    /**
     * Create the [DividerSpec].
     *
     * @return a ready [DividerSpec].
     */
    fun build(): DividerSpec {

        // Thanks to the short-circuit, the theme is read only when asSpaceFlag is false. A true
        // flag can't be turned off by the theme.
        val asSpace = asSpaceFlag || run {
            val attributes = context.obtainStyledAttributes(intArrayOf(R.attr.recyclerViewDividerAsSpace))
            val asSpaceTheme = attributes.getBoolean(0, false)
            // Recycled only after the value is read, since a recycled TypedArray can't be read.
            attributes.recycle()
            asSpaceTheme
        }

        // Use the given divider source handler or the drawable provided (or not) in the theme.
        val painter = painter ?: run {
            val drawable = run {
                val drawableAttributes = context.obtainStyledAttributes(intArrayOf(R.attr.recyclerViewDividerDrawable))
                val appDrawable = drawableAttributes.getDrawable(0)
                drawableAttributes.recycle()
                // The app theme's drawable wins over android:listDivider, which is only read as a
                // fallback.
                appDrawable ?: run {
                    // Fallback to the system divider.
                    val systemDividerAttributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
                    systemDividerAttributes.getDrawable(0).also { systemDividerAttributes.recycle() }
                }
            } ?: run {
                // The warning is skipped for space dividers and when no logger is set.
                if (!asSpace) {
                    val message = "Can't render the divider without a color/drawable. Specify \"recyclerViewDividerDrawable\" or \"android:listDivider\" in the theme or set a color/drawable in this ${DividerBuilder::class.java.simpleName}."
                    if (RecyclerLog.logger != null) {
                        Log.w("RecyclerViewDivider", message)
                    }
                }
                // Fallback to a transparent drawable.
                ColorDrawable(Color.TRANSPARENT)
            }
            DrawableDivider(drawable)
        }

        val insets = run {
            // An explicit inset wins over the theme. An unset theme attribute gives 0 px.
            val start = insetStart ?: run {
                val startInsetAttributes = context.obtainStyledAttributes(intArrayOf(R.attr.recyclerViewDividerInsetStart))
                val insetStart = startInsetAttributes.getDimensionPixelSize(0, 0)
                startInsetAttributes.recycle()
                insetStart
            }
            val end = insetEnd ?: run {
                val endInsetAttributes = context.obtainStyledAttributes(intArrayOf(R.attr.recyclerViewDividerInsetEnd))
                val insetEnd = endInsetAttributes.getDimensionPixelSize(0, 0)
                endInsetAttributes.recycle()
                insetEnd
            }
            DividerInsets(
                start = start,
                end = end
            )
        }
        val sizeProvider = sizeProvider ?: run {
            val dividerSizeAttributes = context.obtainStyledAttributes(intArrayOf(R.attr.recyclerViewDividerSize))
            // -1 marks the attribute as unset, so sizePx becomes null instead of -1.
            val size = dividerSizeAttributes.getDimensionPixelSize(0, -1).takeIf { it != -1 }
            dividerSizeAttributes.recycle()
            PixelDividerSizer(
                context = context,
                sizePx = size
            )
        }
        val dividerTintAttributes = context.obtainStyledAttributes(intArrayOf(R.attr.recyclerViewDividerTint))
        // Only the tint list's default color is kept. It is null when the attribute is unset.
        val dividerTint = dividerTintAttributes.getColorStateList(0)?.defaultColor
        dividerTintAttributes.recycle()
        // Each build creates new instances, including a fresh GridCache, so separate specs don't
        // share a cache.
        return DividerSpec(
            asSpace = asSpace,
            painter = painter,
            insets = insets,
            sizeProvider = sizeProvider,
            spanSizeLookup = FixedSpanSizeLookup(spanSize = dividerTint),
            lifecycleOwner = r_2(),
            recyclerHandler = o_2(),
            cache = GridCache()
        )
    }
}
