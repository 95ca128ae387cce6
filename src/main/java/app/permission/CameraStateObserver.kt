/*
 * Receives CameraX camera state updates, for example through ObserverAdapter as a lifecycle
 * Observer, and records two flags on the camera manager. An OPEN state sets isInitialized, and any
 * of the listed error codes sets isActive; other states and codes change nothing.
 */
package app.permission

import androidx.camera.core.CameraState
import com.quarolia.sjsyxj.camera.CameraManger

internal class CameraStateObserver(private val cameraManager: CameraManger) : Function1<CameraState, Unit> {

    override fun invoke(cameraState: CameraState) {
        // The state type picks a label; any type not listed yields null.
        val msg = when (cameraState.type) {
            CameraState.Type.PENDING_OPEN -> "CameraState: Pending Open"
            CameraState.Type.OPENING -> "CameraState: Opening"
            CameraState.Type.OPEN -> {
                // Only the OPEN type touches the manager here, and isInitialized is only ever set
                // to true, never cleared.
                cameraManager.isInitialized = true
                "CameraState: Open"
            }
            CameraState.Type.CLOSING -> "CameraState: Closing"
            CameraState.Type.CLOSED -> "CameraState: Closed"
            else -> null
        }

        // The error is read apart from the type, so a single update can set both flags; a null
        // error skips this block.
        cameraState.error?.let {
            when (it.code) {
                // Each of the seven listed codes sets isActive to true whatever its severity; an
                // unlisted code falls to the empty branch.
                CameraState.ERROR_MAX_CAMERAS_IN_USE -> {
                    cameraManager.isActive = true
                    "CameraState: Max cameras in use"
                }
                CameraState.ERROR_CAMERA_IN_USE -> {
                    cameraManager.isActive = true
                    "CameraState: Camera in use"
                }
                CameraState.ERROR_OTHER_RECOVERABLE_ERROR -> {
                    cameraManager.isActive = true
                    "Other recoverable error"
                }
                CameraState.ERROR_STREAM_CONFIG -> {
                    cameraManager.isActive = true
                    "CameraState: Stream config error"
                }
                CameraState.ERROR_CAMERA_DISABLED -> {
                    cameraManager.isActive = true
                    "Camera disabled"
                }
                CameraState.ERROR_CAMERA_FATAL_ERROR -> {
                    cameraManager.isActive = true
                    "Fatal error"
                }
                CameraState.ERROR_DO_NOT_DISTURB_MODE_ENABLED -> {
                    cameraManager.isActive = true
                    "Do not disturb mode enabled"
                }
                else -> {

                }
            }
        }
    }
}
