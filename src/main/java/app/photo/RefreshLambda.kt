package app.photo

import com.quarolia.camera.main.MainActivity

/**
 * SetupLocationLambda passes this to LocationHelper.locate. It only calls
 * updateWatermarkLocation.
 */
class RefreshLambda(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.updateWatermarkLocation()
    }
}
