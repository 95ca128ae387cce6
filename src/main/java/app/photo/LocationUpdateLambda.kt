/*
 * Receives location results and writes the nearest place name and the coordinates into the
 * watermark shown on MainActivity. It also mirrors both into the edit dialog when one is open.
 * Nothing happens for a null location or when the watermark content is not a BaseWatermarkView.
 * Nothing happens either when an edit dialog is open and a cached address label exists.
 */
package app.photo

import app.location.LocationCache
import app.watermark.BaseWatermarkView
import app.watermark.PropertyType
import com.tencent.map.geolocation.TencentLocation
import com.quarolia.camera.main.MainActivity
import payment.formatLocation

class LocationUpdateLambda(val activity: MainActivity) : (TencentLocation?) -> Unit {
    override fun invoke(location: TencentLocation?) {
        val cache = LocationCache.getInstance(activity)
        val cachedAddress = cache?.getLabel()
        if (location != null && (activity.editDialog == null || cachedAddress == null)) {
            val dragger = activity.binding.waterMarkShowArea.watermarkView
            val contentView = dragger?.contentView
            if (contentView is BaseWatermarkView<*>) {
                var nameChanged = false
                val locationName: String
                val poiList = location.poiList
                if (!(poiList == null || poiList.isEmpty())) {
                    // Example: with POI names A and B and manual location B, locationName stays
                    // empty and applyLocation is skipped. With manual location C, A is applied
                    // instead.
                    if (contentView.getManualLocation() != null) {
                        val names = location.poiList.map { it.name }
                        // Keep a manually picked place while it is still among the nearby POIs
                        if (names.contains(contentView.getManualLocation())) {
                            locationName = ""
                        } else {
                            locationName = location.poiList[0].name
                            nameChanged = contentView.applyLocation(locationName)
                        }
                    } else {
                        locationName = location.poiList[0].name
                        nameChanged = contentView.applyLocation(locationName)
                    }
                } else {
                    locationName = ""
                }
                val coordinateChanged = contentView.updateCoordinates(location.latitude, location.longitude)
                // The watermark area is redrawn only when applyLocation or updateCoordinates
                // reports a change.
                if (nameChanged || coordinateChanged) {
                    activity.binding.waterMarkShowArea.invalidate()
                }
                // The outer check lets a non-null editDialog through only when cachedAddress is
                // null. So whenever the updateItem calls below actually run, isFresh is true.
                val isFresh: Boolean? = if (cachedAddress == null) true else null
                val pair = Pair(location.latitude, location.longitude)
                activity.editDialog?.updateItem(PropertyType.Location, locationName, isFresh)
                activity.editDialog?.updateItem(PropertyType.Coordinate,
                    formatLocation(activity, pair.first, pair.second), isFresh)
            }
        }
    }
}
