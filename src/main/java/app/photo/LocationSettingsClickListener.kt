package app.photo

import android.content.Context
import android.content.Intent
import android.view.View
import com.quarolia.camera.main.MainActivity

class LocationSettingsClickListener(val view: View, val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // The tip is hidden first, so it disappears even when the settings screen cannot be
        // opened.
        this.view.visibility = View.GONE
        val context: Context = activity
        try {
            context.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
