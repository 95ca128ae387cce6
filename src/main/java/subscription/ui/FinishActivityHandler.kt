/*
 * Click handler that finishes SubManagerActivity, whichever view it is attached to.
 */
package subscription.ui

import android.view.View
import com.ixrivia.pay.ui.SubManagerActivity

class FinishActivityHandler(private val activity: SubManagerActivity) :
    (View) -> Unit {
    override fun invoke(v: View) {
        activity.finish()
    }
}
