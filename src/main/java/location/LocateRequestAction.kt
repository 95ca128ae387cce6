/*
 * Requests a location for the list activity. On failure it hides the list. On success it shows the
 * list and replaces the adapter's POIs with those of the new fix.
 */
package location

import android.view.View
import com.quarolia.sjsyxj.location.LocationListActivity

class LocateRequestAction(private val activity: LocationListActivity) : () -> Unit {
    override fun invoke() {
        LocationHelper.locate(
            activity,
            onError = {
                activity.binding.recyclerView.visibility = View.GONE
            },
            onLocate = { location ->
                activity.binding.recyclerView.visibility = View.VISIBLE
                activity.adapter.value.run {
                    pois.clear()
                    // A null POI list becomes empty, so the old entries are still cleared.
                    pois.addAll(location.poiList.orEmpty())
                    notifyDataSetChanged()
                }
            })
    }
}
