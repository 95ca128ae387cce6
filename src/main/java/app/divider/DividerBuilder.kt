package app.divider

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration
import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.Grid
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.fondesa.recyclerviewdivider.drawable.DrawableProvider
import com.fondesa.recyclerviewdivider.size.SizeProvider
import com.fondesa.recyclerviewdivider.R

/**
 * Builder of a divider decoration, built by the library's own builder from these values.
 * Every value which isn't set here is read from the theme.
 *
 * @param context the [Context] used to read the theme attributes.
 */
class DividerBuilder(private val context: Context) {
    var painter: DrawableProvider? = null
    var sizeProvider: SizeProvider? = null
    var insetStart: Int? = null
    var insetEnd: Int? = null
    var asSpaceFlag: Boolean = false

    /**
     * Create the divider decoration.
     *
     * @return a ready [BaseDividerItemDecoration].
     */
    fun build(): BaseDividerItemDecoration {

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
                // The warning is skipped for space dividers and when warnings are not loggable.
                if (!asSpace) {
                    val message = "Can't render the divider without a color/drawable. Specify \"recyclerViewDividerDrawable\" or \"android:listDivider\" in the theme or set a color/drawable in this ${DividerBuilder::class.java.simpleName}."
                    if (Log.isLoggable("RecyclerViewDivider", Log.WARN)) {
                        Log.w("RecyclerViewDivider", message)
                    }
                }
                // Fallback to a transparent drawable.
                ColorDrawable(Color.TRANSPARENT)
            }
            object : DrawableProvider { override fun getDividerDrawable(grid: Grid, divider: Divider): Drawable = drawable }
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
            Pair(
                start,
                end
            )
        }
        val sizeProvider = sizeProvider ?: run {
            val dividerSizeAttributes = context.obtainStyledAttributes(intArrayOf(R.attr.recyclerViewDividerSize))
            // -1 marks the attribute as unset, so the size becomes null instead of -1.
            val size = dividerSizeAttributes.getDimensionPixelSize(0, -1).takeIf { it != -1 }
            dividerSizeAttributes.recycle()
            size?.let { px ->
                object : SizeProvider { override fun getDividerSize(grid: Grid, divider: Divider, dividerDrawable: Drawable): Int = px }
            }
        }
        val dividerTintAttributes = context.obtainStyledAttributes(intArrayOf(R.attr.recyclerViewDividerTint))
        // Only the tint list's default color is kept. It is null when the attribute is unset.
        val dividerTint = dividerTintAttributes.getColorStateList(0)?.defaultColor
        dividerTintAttributes.recycle()
        // Each build creates a new decoration through the library's builder, so separate builds
        // don't share state.
        return context.dividerBuilder().also { real ->
            if (asSpace) real.asSpace()
            real.drawableProvider(painter)
            real.insets(insets.first, insets.second)
            sizeProvider?.let { real.sizeProvider(it) }
            dividerTint?.let { real.tint(it) }
        }.build()
    }
}
