package app.photo

import com.quarolia.camera.main.MainActivity
import kotlin.jvm.internal.Lambda

/**
 * SetupLocationLambda passes this to LocationHelper.locate. It only calls
 * updateWatermarkLocation.
 */
class RefreshLambda(val activity: MainActivity) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        activity.updateWatermarkLocation()
    }
}
