/*
 * Handles a permission result on the main screen: a denied camera or storage permission shows a
 * PermissionDialog with a matching confirm action, and a full grant takes a picture.
 */
package app.ui

import android.Manifest
import app.callback.RequestCallback
import app.permission.PermissionDialog
import app.photo.CameraSettingsAction
import app.photo.ImageUriPostCallback
import app.photo.StorageSettingsAction
import com.quarolia.camera.main.MainActivity
import com.umeng.umzid.R

class PermissionResultHandler(private val handler: Any) : RequestCallback {

    override fun onResult(
        allGranted: Boolean,
        grantedPermissions: ArrayList<String>,
        deniedPermissions: ArrayList<String>
    ) {
        // The cast throws if handler is not a MainActivity; afterwards handler is used as one.
        handler as MainActivity
        val dialog: PermissionDialog
        // Camera is checked first, so when both camera and storage are denied only the camera
        // dialog appears.
        if (deniedPermissions.contains(Manifest.permission.CAMERA)) {
            dialog = PermissionDialog(handler, CameraSettingsAction(handler), R.string.dialog_permission_message_photo)
        } else if(deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            dialog = PermissionDialog(handler, StorageSettingsAction(handler), R.string.save_picture_permission)
        } else {
            // With neither of those denied but allGranted false, nothing happens.
            if (allGranted) {
                handler.cameraManager.takePicture(ImageUriPostCallback(handler))
            }
            return
        }
        dialog.show()
    }
}
