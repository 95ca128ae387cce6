/*
 * Returns one fifth of the screen height, truncated to an int; a 2400-pixel screen gives 480.
 */
package app.watermark.edit

import android.content.Context
import app.display.getScreenHeight

class ContentHeightProvider(
    private val context: Context
) : () -> Int
{
    override fun invoke(): Int {
        return (getScreenHeight(context) * 0.2f).toInt()
    }
}
