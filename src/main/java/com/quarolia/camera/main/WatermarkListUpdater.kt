package com.quarolia.camera.main

import app.watermark.edit.EditItem
import app.watermark.BaseWatermarkView
import app.watermark.Property
import app.watermark.WatermarkInfo
import kotlin.jvm.internal.Ref

class WatermarkListUpdater(
    private val watermarkType: Ref.IntRef,
    private val activity: MainActivity
) : Function1<List<EditItem>, Unit> {

    override fun invoke(list: List<EditItem>) {
        // Each edit item becomes one Property in the same order. The watermark type is taken from
        // watermarkType.element.
        val info = WatermarkInfo(watermarkType.element, list.toList().map { Property(it.type, it.text, it.isShow, it.isModified) })
        val view = activity.binding.waterMarkShowArea.watermarkView?.contentView as? BaseWatermarkView<*>
        if (view != null) {
            view.updateWatermark(info)
        }
        // The area is redrawn even when no watermark view is present.
        activity.binding.waterMarkShowArea.invalidate()
    }
}
