/*
 * Handles a request to edit one watermark property, given its type, current text and a flag. A
 * Location edit logs a click, then goes through a location permission check whose two actions
 * either open the location list or show the permission dialog. Any other type opens
 * TextEditActivity through the activity's textEditLauncher, passing the property's prefix, text
 * and flag.
 */
package com.quarolia.camera.main

import android.content.Intent
import app.analytics.ReportManager
import app.permission2.PermissionRequester
import permission.PermissionHelper
import app.watermark.BaseWatermarkView
import app.watermark.PropertyType

class EditTextAction(private val activity: MainActivity) : Function3<PropertyType, String, Boolean, Unit> {

    override fun invoke(
        type: PropertyType,
        text: String,
        showClear: Boolean
    ) {
        if (type == PropertyType.Location) {
            ReportManager.reportWithParam("click", "btn", "ck_location_edit")
            // The helper gets the location permission and both actions before requestAll is called
            // on it.
            val permissionHelper = PermissionHelper(PermissionRequester(activity))
            permissionHelper.start(
                PermissionHelper.LOCATION,
                LocationListLauncher(activity),
                ShowMessageDialogAction(activity)
            )
            permissionHelper.requestAll()
        } else {
            val view = activity.binding.waterMarkShowArea.watermarkView?.contentView as? BaseWatermarkView<*>
            // Falls back to an empty title when no watermark is shown or it is not a
            // BaseWatermarkView.
            val prefix = view?.getPrefix(type) ?: ""
            ReportManager.reportWithParam("click", "btn", "ck_remark_edit")
            // The type is sent as its enum position, so reading it back depends on PropertyType
            // keeping the same order.
            val index = type.ordinal
            activity.textEditLauncher.launch(
                Intent(
                    activity,
                    TextEditActivity::class.java
                ).apply {
                    putExtra("type", index)
                    putExtra("title", prefix)
                    putExtra("value", text)
                    putExtra("modified", showClear)
                }
            )
        }
    }
}
