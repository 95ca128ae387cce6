package app.photo

import app.permission.PermissionDialog
import com.quarolia.camera.main.MainActivity
import com.quarolia.camera.main.PermissionDialogListener

/** 相机权限被拒：去应用详情页开启 */
class CameraSettingsAction(activity: MainActivity) : PermissionDialog.OnConfirmListener by PermissionDialogListener(activity)

/** 存储权限被拒：去应用详情页开启 */
class StorageSettingsAction(activity: MainActivity) : PermissionDialog.OnConfirmListener by PermissionDialogListener(activity)
