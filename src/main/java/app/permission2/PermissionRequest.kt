/*
 * One-shot permission request. If everything is already granted it calls back at once. Otherwise
 * it registers a launcher in the activity result registry under a fresh key, launches it, and when
 * the result arrives it unregisters the launcher and reports the granted and denied lists.
 */
package app.permission2

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.callback.RequestCallback

/**
 * 一次权限申请：普通权限和特殊权限一起经 activity 的结果注册表申请，已全部授予时直接回调。
 */
class PermissionRequest(
    val activity: FragmentActivity,
    val normalPermissions: Set<String>,
    val specialPermissions: Set<String>
) {
    fun request(callback: RequestCallback) {
        // The set union drops permissions that appear in both sets.
        val all = (normalPermissions + specialPermissions).toTypedArray()
        val granted = all.filter { isGranted(it) }
        if (granted.size == all.size) {
            callback.onResult(true, ArrayList(granted), ArrayList())
            return
        }
        // Declared before register so the result lambda can unregister this same launcher.
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // The counter gives every call its own key, for example permission_request#0 and then
        // permission_request#1.
        launcher = activity.activityResultRegistry.register(
            "permission_request#" + nextKey++, ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            // A permission counts as granted if the result says so or a fresh check passes, for
            // example when the result map leaves it out.
            val grantedNow = all.filter { result[it] == true || isGranted(it) }
            // Denied is everything else in all, so granted plus denied always covers every
            // requested permission.
            callback.onResult(grantedNow.size == all.size, ArrayList(grantedNow), ArrayList(all.filter { it !in grantedNow }))
        }
        launcher.launch(all)
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        /**
         * Shared by all instances and never reset.
         */
        private var nextKey = 0
    }
}
