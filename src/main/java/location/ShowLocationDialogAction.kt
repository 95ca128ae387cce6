/*
 * Hides the location list and shows a PermissionDialog with the location permission text, passing
 * a LocationSettingsAction for the same activity.
 */
package location

import android.view.View
import app.permission.PermissionDialog
import com.quarolia.sjsyxj.R
import com.quarolia.sjsyxj.location.LocationListActivity

class ShowLocationDialogAction(private val activity: LocationListActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.recyclerView.visibility = View.GONE

        PermissionDialog(activity, LocationSettingsAction(activity), R.string.location_permission_info).show()
    }
}
