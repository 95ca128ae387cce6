package app.permission

import androidx.camera.core.CameraState
import com.quarolia.sjsyxj.camera.CameraManger

internal class CameraStateObserver(private val cameraManager: CameraManger) : Function1<CameraState, Unit> {

    override fun invoke(cameraState: CameraState) {
        // The state and error parts are handled independently, so one update can set both flags.
        val msg = when (cameraState.type.ordinal) {
            0 -> "CameraState: Pending Open"
            1 -> "CameraState: Opening"
            2 -> {
                // Only the Open state sets isInitialized, and nothing here clears it.
                cameraManager.isInitialized = true
                "CameraState: Open"
            }
            3 -> "CameraState: Closing"
            4 -> "CameraState: Closed"
            else -> null
        }

        cameraState.error?.let {
            // Every error code from 1 through 7 sets isActive. Any other code leaves it unchanged,
            // and a null error skips this block.
            when (it.code) {
                1 -> {
                    cameraManager.isActive = true
                    "CameraState: Max cameras in use"
                }
                2 -> {
                    cameraManager.isActive = true
                    "CameraState: Camera in use"
                }
                3 -> {
                    cameraManager.isActive = true
                    "Other recoverable error"
                }
                4 -> {
                    cameraManager.isActive = true
                    "CameraState: Stream config error"
                }
                5 -> {
                    cameraManager.isActive = true
                    "Camera disabled"
                }
                6 -> {
                    cameraManager.isActive = true
                    "Fatal error"
                }
                7 -> {
                    cameraManager.isActive = true
                    "Do not disturb mode enabled"
                }
                else -> {

                }
            }
        }
    }
}
