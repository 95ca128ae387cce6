/*
 * Function object that only calls bindCamera on the activity's cameraManager.
 */
package photo

import com.quarolia.camera.main.MainActivity

/**
 * 获得相机权限后重新绑定相机，开始预览。
 */
class PermissionGrantedCallback(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.cameraManager.bindCamera()
    }
}
