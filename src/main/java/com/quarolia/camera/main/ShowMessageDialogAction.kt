/*
 * Shows a PermissionDialog with the location permission explanation, wired to a
 * PermissionDialogListener for the activity.
 */
package com.quarolia.camera.main

import com.quarolia.sjsyxj.R
import app.permission.PermissionDialog

internal class ShowMessageDialogAction(private val activity: MainActivity) : Function0<Unit> {

    override fun invoke() {
        val listener = PermissionDialogListener(activity)
        val dialog = PermissionDialog(activity, listener, R.string.location_permission_info)
        dialog.show()
    }
}
