/*
 * Splits the requested permission names into two ordered sets and wraps them, with the activity,
 * in a PermissionRequest. Names listed in PermissionGroups.permissions go to the second set and
 * all others to the first. Background location and post-notifications are then moved to the first
 * set, depending on the device SDK level and the app's target SDK.
 */
package app.permission2

import android.Manifest
import android.os.Build
import androidx.fragment.app.FragmentActivity

class PermissionRequester(val activity: FragmentActivity) {

	/**
	 * 要申请的权限，随后以 request 发起申请。
	 */
	fun permissions(permissions: Array<String>): PermissionRequest = categorizePermissions(permissions.toList())

	fun categorizePermissions(permissions: List<String>): PermissionRequest {
		// LinkedHashSet keeps the caller's order and drops repeated names, so [A, B, A] becomes
		// [A, B].
		val nonPermissionGroupPermissions: MutableSet<String> = LinkedHashSet()
		val needToRequestPermissions: MutableSet<String> = LinkedHashSet()
		val sdkVersion = android.os.Build.VERSION.SDK_INT
		val targetSdkVersion = activity.applicationInfo.targetSdkVersion
		permissions.forEach {
			if (PermissionGroups.permissions.contains(it)) {
				needToRequestPermissions.add(it)
			} else {
				nonPermissionGroupPermissions.add(it)
			}
		}

		// Android 10，或 Android 11 且 targetSdk 低于 30 时，后台定位权限按普通权限申请
		if (needToRequestPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
			// Example: a device on SDK 30 with targetSdk 29 moves the permission, while SDK 30
			// with targetSdk 30 leaves it in the grouped set.
			if (sdkVersion == Build.VERSION_CODES.Q ||
				(sdkVersion == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R)) {
				needToRequestPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
				nonPermissionGroupPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
			}
		}
		// tiramisu 及以上且 targetSdk >= 33 时，通知权限按普通权限申请
		if (needToRequestPermissions.contains(Manifest.permission.POST_NOTIFICATIONS)) {
			if (sdkVersion >= Build.VERSION_CODES.TIRAMISU && targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
				needToRequestPermissions.remove(Manifest.permission.POST_NOTIFICATIONS)
				nonPermissionGroupPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
			}
		}
		return  PermissionRequest(activity, nonPermissionGroupPermissions, needToRequestPermissions)
	}

}
