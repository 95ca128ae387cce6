/*
 * Function object passed as the denial callback for the camera permission.
 */
package app.photo

/**
 * 未授予相机权限时的回调：不做处理，权限提示由 MainActivity.onResume 显示。
 */
object CameraDeniedCallback : () -> Unit {
    override fun invoke() {}
}
