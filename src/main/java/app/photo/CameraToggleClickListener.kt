package app.photo

import android.view.View
import com.quarolia.camera.main.MainActivity

class CameraToggleClickListener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val manger = activity.cameraManger
        val callback = MainActivity.TorchCallback(activity)
        val hasFlash = manger.camera?.state()?.hasFlashUnit() == true
        val torchOn: Boolean
        val available: Boolean
        if (hasFlash) {
            // Without a controller, nothing changes: the torch flag and the callback are left
            // untouched.
            val controller = manger.camera?.controller() ?: return
            manger.torchEnabled = !manger.torchEnabled
            controller.enableTorch(manger.torchEnabled)
            torchOn = manger.torchEnabled
            available = true
        } else {
            // Without a flash unit, the flag is forced off and the torch is reported unavailable
            // to the callback.
            manger.torchEnabled = false
            torchOn = false
            available = false
        }
        callback.invoke(torchOn, available)
    }
}
