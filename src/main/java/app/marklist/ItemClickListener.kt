/*
 * On click, passes its item to the adapter's callback as set then, if any.
 */
package app.marklist

import android.view.View

internal class ItemClickListener(
    private val adapter: MarkListAdapter,
    private val item: MarkItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemClick?.invoke(item)
    }
}
