/*
 * Loads the image at uri as a bitmap sized to the container and hands the result to an
 * ImageLoadTarget for the activity.
 */
package app.photo

import android.net.Uri
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.quarolia.camera.main.MainActivity

class ImageLoadRunnable(val activity: MainActivity, val uri: Uri, val container: ConstraintLayout) : Runnable {
    override fun run() {
        // Load the image scaled to the container's current size
        Glide.with(activity)
            .asBitmap()
            .load(uri)
            .override(container.width, container.height)
            .into(ImageLoadTarget(activity))
    }
}
