/*
 * Returns the platform's scaled touch slop: how far in pixels a touch may move before it counts as
 * a scroll.
 */
package app.watermark.edit

import android.content.Context
import android.view.ViewConfiguration

class TouchSlopProvider(
    private val context: Context
) : () -> Int
{
    override fun invoke(): Int {
        val config = ViewConfiguration.get(context)
        return config.scaledTouchSlop
    }
}
