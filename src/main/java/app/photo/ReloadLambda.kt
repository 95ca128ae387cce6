package app.photo

import com.quarolia.camera.main.MainActivity
import kotlin.jvm.internal.Lambda

/**
 * It only calls updateWatermarkLocation, the same as RefreshLambda.
 */
class ReloadLambda(val activity: MainActivity) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        activity.updateWatermarkLocation()
    }
}
