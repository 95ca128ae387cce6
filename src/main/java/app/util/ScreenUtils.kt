/*
 * Looks up the platform's status_bar_height dimen by name; getIdentifier gives 0 when that
 * resource is missing, and the height is then 0.
 */
package app.util

import android.content.Context

/** 状态栏高度（像素）。 */
object ScreenUtils {
    fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
