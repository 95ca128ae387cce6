/*
 * Set of the two permissions, background location and notification posting, that are kept apart
 * from the ordinary ones.
 */
package app.permission2

import android.Manifest

/**
 * 需按版本单独处理的权限，其余权限按普通权限申请。
 */
object PermissionGroups {
    val permissions = setOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
}
