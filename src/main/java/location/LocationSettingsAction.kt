/*
 * Confirm handler that leaves the location list for this app's settings entry.
 */
package location

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.permission.PermissionDialog
import com.quarolia.sjsyxj.location.LocationListActivity

/**
 * 位置列表的定位权限弹窗：确认后打开本应用的系统设置页，关闭列表
 */
class LocationSettingsAction(private val activity: LocationListActivity) : PermissionDialog.OnConfirmListener {
    override fun onConfirm() {
        // The package URI built from this app's own package name opens its details page rather
        // than a general settings screen.
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
        // Because the list is finished at once, returning from settings lands on the screen before
        // the list.
        activity.finish()
    }
}
