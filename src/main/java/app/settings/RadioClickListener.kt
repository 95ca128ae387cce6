/*
 * Forwards a radio-row click to the item's onToggle with the inverted checkedState, leaving the
 * item itself unchanged.
 */
package app.settings

import android.view.View

class RadioClickListener(
    val item: RadioItem,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val invert = !item.checkedState
        item.onToggle?.invoke(position, invert)
    }
}
