/*
 * Runs when the watermark edit dialog closes, with result true for a saved edit. It compares the
 * Location part of the info held in infoRef with the one shown on the watermark. On save, a
 * changed location is marked manual and cached. On cancel, the view is redrawn from infoRef's
 * info, taking the shown location and coordinate when its own location was empty or the
 * no-permission hint. Both paths then redraw and restore any drag position saved before editing.
 */
package com.quarolia.camera.main

import android.graphics.RectF
import app.analytics.ReportManager
import com.quarolia.sjsyxj.R
import app.location.LocationCache
import app.watermark.BaseWatermarkView
import app.watermark.PropertyType
import app.watermark.WatermarkInfo
import kotlin.jvm.internal.Ref

internal class WatermarkEditAction(
    private val activity: MainActivity,
    private val infoRef: Ref.ObjectRef<WatermarkInfo?>
) : Function1<Boolean, Unit> {

    override fun invoke(result: Boolean) {
        activity.editDialog = null
        if (result) {
            ReportManager.reportWithParam("click", "btn", "ck_watermark_edit_save")
            val view = activity.binding.waterMarkShowArea.watermarkView?.contentView as? BaseWatermarkView<*>
            if (view != null) {
                // This is null when infoRef holds nothing or its info has no Location part, so any
                // shown value counts as changed.
                val location = infoRef.element?.parts?.firstOrNull { it.type == PropertyType.Location }?.value

                val contentValue = view.watermarkInfo.parts.firstOrNull { it.type == PropertyType.Location }?.value
                // When a saved edit changes the location text, it counts as a manual location and
                // is stored in the cache preferences under the label key getLabel() reads.
                if (contentValue != location) {
                    BaseWatermarkView.isManualLocation = true
                    LocationCache.getInstance(activity)?.let { cache ->
                        cache.getSharedPreferences().edit().putString(cache.labelKey, contentValue)?.apply()
                    }
                }
            }
        } else {
            val view = activity.binding.waterMarkShowArea.watermarkView?.contentView as? BaseWatermarkView<*>
            if (view != null) {
                val info = infoRef.element

                val hint = view.context.getString(R.string.no_location_permission)

                val location = info!!.parts.firstOrNull { it.type == PropertyType.Location }?.value
                val contentValue = view.watermarkInfo.parts.firstOrNull { it.type == PropertyType.Location }?.value
                // Example: if infoRef's location equals the no-permission hint and the view shows
                // a real place name, both flags are true and that name is copied into info. If it
                // holds a real place, info keeps its own values.
                val oldLocationUnusable = location.isNullOrEmpty() || location == hint
                val locationChanged = contentValue != location

                // Without a usable location, take over location and coordinate from the shown watermark
                if (oldLocationUnusable && locationChanged) {
                    // The ?. chain skips the update when info has no Location part; otherwise the
                    // part is set and made visible.
                    info.parts.firstOrNull { it.type == PropertyType.Location }?.apply {
                        value = contentValue!!
                    }?.isShow = true

                    info.parts.firstOrNull { it.type == PropertyType.Coordinate }?.apply {
                        value = (view.watermarkInfo.parts.firstOrNull { it.type == PropertyType.Coordinate }?.value)!!
                    }?.isShow = true
                }

                // The view takes infoRef's info, not its own edited state, so edits made in the
                // dialog are replaced.
                view.updateWatermark(info)
            }
        }

        activity.binding.waterMarkShowArea.invalidate()
        // Restore the watermark position saved before editing
        activity.binding.waterMarkShowArea.let {
            // -1 on both coordinates means no position was saved; they are reset below so the
            // restore runs once per saved position.
            if (it.savedX != -1f && it.savedY != -1f) {
                // The range is set to the area's current size first, so keepInRange clamps the
                // restored position against it.
                it.waterMarkView?.updateRange(RectF(0f, 0f, it.width.toFloat(), it.height.toFloat()))
                it.waterMarkView?.let { dragger ->
                    dragger.x = it.savedX
                    dragger.y = it.savedY
                    dragger.isSelected = false
                    // The restored watermark ends up deselected and locked.
                    dragger.isLocked = true
                    dragger.keepInRange()
                }
                it.invalidate()
                it.savedX = -1f
                it.savedY = -1f
            }
        }
    }
}
