/*
 * Ties Tencent location updates to a lifecycle. onResume registers a new LocationCallback in the
 * shared LocationHelper.listener slot, onPause unregisters it, and onDestroy drops the owner from
 * LocationHelper.lifecycleOwners. Because the slot is shared, the callbacks of the most recently
 * resumed observer are the ones receiving updates.
 */
package com.quarolia.sjsyxj.location

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationRequest
import location.LocationCallback
import location.LocationHelper

class LocateObserver(
    private val lifecycleOwner: LifecycleOwner,
    private val onFailure: () -> Unit,
    private val onLocation: (location: TencentLocation) -> Unit
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        // Removes the lifecycleOwner given to the constructor, not the owner passed in here.
        LocationHelper.lifecycleOwners.remove(lifecycleOwner)
    }

    override fun onPause(owner: LifecycleOwner) {
        // The listener stays in the slot after removal; the next onResume replaces it.
        LocationHelper.listener?.let { LocationHelper.manager.removeUpdates(it) }
    }

    override fun onResume(owner: LifecycleOwner) {
        val request = TencentLocationRequest.create().apply {
            setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI)
            setAllowGPS(true)
        }
        // Replace any previously registered listener before requesting updates again
        LocationHelper.listener?.let { LocationHelper.manager.removeUpdates(it) }
        LocationHelper.listener = LocationCallback(onFailure, onLocation)
        LocationHelper.manager.requestLocationUpdates(
            request,
            LocationHelper
                .listener
        )
    }

}
