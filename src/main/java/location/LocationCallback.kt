package location

import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener

class LocationCallback(
    private val onError: () -> Unit,
    private val onLocate: (TencentLocation) -> Unit
) : TencentLocationListener {

    override fun onLocationChanged(
        location: TencentLocation?,
        errorCode: Int,
        reason: String?
    ) {
        location?.let {
            // Success needs error code 0 and a non-empty POI list; a null location, a nonzero code
            // or no POIs all end in onError.
            if (errorCode == 0 && !it.poiList.isNullOrEmpty()) {
                onLocate.invoke(it)
                return
            }
        }
        onError.invoke()
    }

    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {
    }
}
