/*
 * Posts an ImageLoadRunnable for the Uri onto the cl_container view's queue. requireViewById
 * throws when that view is absent, so invoke this only after the activity's content is set.
 */
package app.photo

import android.net.Uri
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import com.quarolia.camera.main.MainActivity
import com.quarolia.sjsyxj.R

/**
 * 照片存好后，等预览区布局完成再按预览区大小加载照片。
 */
class ImageUriPostCallback(private val activity: MainActivity) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        val container = ActivityCompat.requireViewById<ConstraintLayout>(activity, R.id.cl_container)
        container.post(ImageLoadRunnable(activity, uri, container))
    }
}
