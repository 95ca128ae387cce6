/*
 * Confirm action for a permission dialog: it opens system settings for this app.
 */
package com.quarolia.camera.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.permission.PermissionDialog

/**
 * 权限说明框的“去设置”：打开本应用的详情页开启权限。
 */
class PermissionDialogListener(private val activity: Activity) : PermissionDialog.OnConfirmListener {
    override fun onConfirm() {
        // The package URI selects this app's details page in system settings.
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
