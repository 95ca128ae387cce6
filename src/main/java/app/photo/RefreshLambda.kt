package app.photo

import com.quarolia.camera.main.MainActivity
import kotlin.jvm.internal.Lambda

/**
 * SetupLocationLambda passes this to LocationHelper.requestLocation. It only calls
 * refreshLocation.
 */
class RefreshLambda(val activity: MainActivity) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        activity.refreshLocation()
    }
}
