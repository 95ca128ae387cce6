package app.photo

import com.quarolia.camera.main.MainActivity
import android.view.View
import kotlin.jvm.internal.Lambda

/**
 * This only hides the location tip. It does nothing else.
 */
class HideLocationLambda(val activity: MainActivity) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        activity.binding.llPermissionTip.visibility = View.GONE
    }
}
