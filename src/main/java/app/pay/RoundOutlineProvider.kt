/*
 * Outline provider that clips a view to its full current bounds with 12dp corners, recomputed from
 * the view's size each time.
 */
package app.pay

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** 圆角轮廓（12dp）。 */
class RoundOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, PayUtils.dpToPx(12))
    }
}
