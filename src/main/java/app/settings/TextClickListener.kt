/*
 * Passes a text-row click, together with its bound position, to the item's onClick callback when
 * one is set.
 */
package app.settings

import android.view.View

class TextClickListener(
    val position: Int,
    val item: TextItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        item.onClick?.invoke(position, item)
    }
}
