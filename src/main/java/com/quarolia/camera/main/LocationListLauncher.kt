package com.quarolia.camera.main

import android.content.Intent
import com.quarolia.sjsyxj.location.LocationListActivity

/**
 * The chosen location comes back through the activity's locationListLauncher.
 */
internal class LocationListLauncher(private val activity: MainActivity) : Function0<Unit> {

    override fun invoke() {
        activity.locationListLauncher.launch(Intent(activity, LocationListActivity::class.java))
    }
}
