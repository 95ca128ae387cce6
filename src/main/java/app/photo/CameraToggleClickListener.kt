/*
 * Toggles the camera torch on click and reports the outcome to the activity's toggle-icon callback
 * as (torch on, flash available). The stored torchEnabled flag is flipped first, and that new
 * value is then sent to the camera control.
 */
package app.photo

import android.view.View
import com.quarolia.camera.main.MainActivity

class CameraToggleClickListener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val manger = activity.cameraManager
        val callback = activity.toggleIconCallback()
        val hasFlash = manger.camera?.cameraInfo?.hasFlashUnit() == true
        val torchOn: Boolean
        val available: Boolean
        if (hasFlash) {
            // If the camera has a flash but no camera control, the click returns here. Nothing is
            // toggled and the callback is not invoked.
            val controller = manger.camera?.cameraControl ?: return
            manger.torchEnabled = !manger.torchEnabled
            controller.enableTorch(manger.torchEnabled)
            torchOn = manger.torchEnabled
            available = true
        } else {
            manger.torchEnabled = false
            torchOn = false
            available = false
        }
        callback.invoke(torchOn, available)
    }
}
