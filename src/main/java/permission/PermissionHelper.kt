/*
 * Registers permission groups, each with its own grant and deny callbacks, then requests the union
 * of all their permissions in one call. The companion holds ready-made permission arrays.
 */
package permission

import android.Manifest
import android.os.Build
import app.permission2.PermissionRequester
import app.ui.ResultCallback

/**
 * 按组申请权限：start 登记一组权限和它的授予、拒绝回调，requestAll 一次申请所有登记的权限，
 * 结果由 ResultCallback 分给各组。
 */
class PermissionHelper(private val requester: PermissionRequester) {

    class Item(val permissions: List<String>, val onGranted: () -> Unit, val onDenied: () -> Unit)

    val items = ArrayList<Item>()

    /**
     * Each call adds a new Item, even if the same permissions were registered before.
     */
    fun start(permissions: Array<String>, onGranted: () -> Unit, onDenied: () -> Unit) {
        items.add(Item(permissions.toList(), onGranted, onDenied))
    }

    fun requestAll() {
        // A permission shared by several groups is requested only once: [CAMERA] and [CAMERA,
        // WRITE_EXTERNAL_STORAGE] give two entries.
        val all = items.flatMap { it.permissions }.distinct().toTypedArray()
        requester.permissions(all).request(ResultCallback(1, this, {}))
    }

    /**
     * TAKE_PHOTO is chosen once, when the companion is first loaded. Below API level Q it also
     * includes WRITE_EXTERNAL_STORAGE.
     */
    companion object {
        val INITIAL = arrayOf(Manifest.permission.CAMERA)
        val LOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        /** Android 6.0 至 9 拍照还需存储权限 */
        val TAKE_PHOTO = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        else arrayOf(Manifest.permission.CAMERA)
    }
}
