/*
 * Kind 0 hides target as a View. Any other kind launches CancelSubInfoCoroutine in a
 * SubInfoActivity's lifecycleScope. Both View and Activity implement KeyEvent.Callback, so either
 * can be passed as target.
 */
package app.photo

import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.pay.CancelSubInfoCoroutine
import com.tools.pay.ui.SubInfoActivity
import kotlinx.coroutines.launch

class ViewClickListener(val target: KeyEvent.Callback, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val targetView = target as View
                targetView.visibility = View.GONE
            }

            else -> {
                val activity = target as SubInfoActivity
                activity.lifecycleScope.launch(block = CancelSubInfoCoroutine(activity))
            }
        }
    }
}
