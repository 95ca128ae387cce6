/*
 * Singleton that owns a lazily created TencentLocationManager and the lifecycle owners that have
 * asked for a location. locate attaches a LocateObserver to each owner only once.
 */
package location

import android.provider.Settings
import androidx.lifecycle.LifecycleOwner
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationManager
import com.quarolia.sjsyxj.App
import com.quarolia.sjsyxj.location.LocateObserver

object LocationHelper {

    val managerLazy: Lazy<TencentLocationManager> = lazy { TencentLocationManager.getInstance(App.get()) }
    val manager by managerLazy
    val lifecycleOwners = ArrayList<LifecycleOwner>()

    var listener: LocationCallback? = null

    fun locate(
        lifecycleOwner: LifecycleOwner,
        onError: () -> Unit,
        onLocate: (TencentLocation) -> Unit
    ) {
        // While an owner stays in the list, repeated requests from it are ignored.
        if (lifecycleOwners.contains(lifecycleOwner)) return

        lifecycleOwners.add(lifecycleOwner)
        lifecycleOwner.lifecycle.addObserver(LocateObserver(lifecycleOwner, onError, onLocate))
    }

    init {
        // This runs on first access to the object, which forces the lazy manager to be created and
        // given the device's ANDROID_ID.
        manager.setDeviceID(App.get(), Settings.Secure.getString(App.get().contentResolver, Settings.Secure.ANDROID_ID))
    }

}
