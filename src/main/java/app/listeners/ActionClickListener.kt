/*
 * Handles a view click according to the type given at construction. Type 0 treats target as a
 * PayUiConfig and empties its input field. Any other type treats target as a MainActivity, reports
 * a click event and switches the camera lens.
 */
package app.listeners

import android.view.View
import app.analytics.ReportManager
import com.quarolia.camera.main.MainActivity

class ActionClickListener(val type: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // The cast throws ClassCastException when target is not a PayUiConfig. A null
                // editText makes the click do nothing.
                val config = target as PayUiConfig
                config.editText?.let {
                    it.text?.clear()
                    config.refreshInputState()
                }
            }

            else -> {
                target as MainActivity
                ReportManager.reportWithParam(
                    "click",
                    "btn",
                    "ck_switch_camera"
                )
                target.cameraManager.run {
                    // The callback is fetched before the lens flips. It then gets true when the
                    // new facing is 0, and whether the rebound camera has a flash, which is false
                    // when camera or its info is null.
                    val listener = target.cameraToggleIconCallback()
                    // Toggle between lens facing 0 and 1, then rebind the camera
                    lensFacing = if (lensFacing == 0) 1 else 0
                    bindCamera()
                    listener.invoke(lensFacing == 0, camera?.cameraInfo?.hasFlashUnit() == true)
                }
            }
        }
    }
}
