/*
 * Converts dp to whole pixels, caching the display density from the first context passed in.
 */
package app.util

import android.content.Context
import kotlin.jvm.JvmStatic

object DensityUtils {

    @JvmField
    var density = 0F

    @JvmStatic
    fun dpToPx(context: Context, dpValue: Float): Int {
        if (dpValue <= 0) return 0

        if (this.density == 0f) {
            this.density = context.resources.displayMetrics.density
        }
        // Adding 0.5 rounds to nearest, so 10 dp at density 2.75 gives 28.
        return (dpValue * this.density + 0.5f).toInt()
    }
}
