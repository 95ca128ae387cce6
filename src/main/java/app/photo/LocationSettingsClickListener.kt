/*
 * On click, hides the tip view and opens the system location settings. If that screen fails to
 * start, the error is only logged and the tip stays hidden.
 */
package app.photo

import android.content.Intent
import android.view.View
import com.quarolia.camera.main.MainActivity

class LocationSettingsClickListener(val tipView: View, val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        tipView.visibility = View.GONE
        try {
            activity.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
