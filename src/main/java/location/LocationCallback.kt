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
            // Success needs error code 0; a fix without POIs still carries its coordinates. A null
            // location or a nonzero code ends in onError.
            if (errorCode == 0) {
                onLocate.invoke(it)
                return
            }
        }
        onError.invoke()
    }

    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {
    }
}
