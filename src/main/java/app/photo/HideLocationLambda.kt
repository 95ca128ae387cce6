/*
 * Hides the permission tip row in MainActivity's layout each time it is invoked.
 */
package app.photo

import com.quarolia.camera.main.MainActivity
import android.view.View

class HideLocationLambda(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.llPermissionTip.visibility = View.GONE
    }
}
