/*
 * Starts a location request through LocationHelper. It passes RefreshLambda and a
 * LocationUpdateLambda, which applies results to the watermark.
 */
package app.photo

import com.quarolia.camera.main.MainActivity
import location.LocationHelper

class SetupLocationLambda(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        val onLocation = LocationUpdateLambda(activity)
        LocationHelper.locate(activity, RefreshLambda(activity), onLocation)
    }
}
