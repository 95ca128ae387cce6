package app.photo

import com.quarolia.camera.main.MainActivity

/**
 * It only calls updateWatermarkLocation, the same as RefreshLambda.
 */
class ReloadLambda(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.updateWatermarkLocation()
    }
}
