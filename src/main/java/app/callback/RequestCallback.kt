/*
 * Receives the outcome of a permission request: whether every permission was granted, plus the
 * granted and denied lists.
 */
package app.callback

/**
 * 权限申请结果：是否全部授予，以及授予和拒绝的权限。
 */
interface RequestCallback {
    fun onResult(allGranted: Boolean, grantedPermissions: ArrayList<String>, deniedPermissions: ArrayList<String>)
}
