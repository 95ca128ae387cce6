package app.ui

import app.callback.RequestCallback
import permission.PermissionHelper

/**
 * owner is the PermissionHelper whose groups get the result; payload runs once all are granted.
 */
class ResultCallback(private val type: Int, private val owner: Any, private val payload: Any) : RequestCallback {

    override fun onResult(allGranted: Boolean, grantedPermissions: ArrayList<String>, deniedPermissions: ArrayList<String>) {
        owner as PermissionHelper
        val onAllGranted = payload as () -> Unit
        for (item in owner.items) {
            // An item whose permission list is empty always gets onGranted, since containsAll of
            // an empty list is true.
            if (grantedPermissions.containsAll(item.permissions)) {
                item.onGranted()
            } else {
                item.onDenied()
            }
        }
        // Runs only after every item has been notified.
        if (allGranted) {
            onAllGranted()
        }
    }


}
