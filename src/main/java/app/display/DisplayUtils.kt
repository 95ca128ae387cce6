/*
 * Pixel helpers: dp2px converts dp using a cached density, and getScreenHeight reads the height of
 * the default display in pixels.
 */
package app.display

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * Zero means not read yet; the first call to dp2px with a positive dp fills it in.
 */
private var density = 0f

/**
 * dp at or below zero gives 0. Density is cached from the first context, so later contexts'
 * metrics are ignored.
 */
fun Context.dp2px(dp: Float): Int {
    if (dp <= 0) {
        return 0
    }
    if (density == 0f) {
        density = resources.displayMetrics.density
    }
    // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
    return (dp * density + 0.5f).toInt()
}

/**
 * Builds a fresh DisplayMetrics on every call, so unlike dp2px it caches nothing.
 */
fun getScreenHeight(context: Context): Int {
    val dm = DisplayMetrics()
    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(dm)
    return dm.heightPixels
}
