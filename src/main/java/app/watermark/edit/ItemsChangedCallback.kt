/*
 * On each call, passes the whole item list to an optional WatermarkListUpdater; if none is set,
 * nothing happens.
 */
package app.watermark.edit

import com.quarolia.camera.main.WatermarkListUpdater

class ItemsChangedCallback(
    private val items: ArrayList<EditItem>,
    private val callback: WatermarkListUpdater?
) : () -> Unit {
    override fun invoke() {
        callback?.invoke(items)
    }
}
