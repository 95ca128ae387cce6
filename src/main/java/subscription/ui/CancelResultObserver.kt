/*
 * Shows the outcome of a Resource result on SubManagerActivity: success reveals the canceled
 * layout and attaches a RenewClickListener to it, and failure shows a short toast. The result's
 * data is never read.
 */
package subscription.ui

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.ixrivia.pay.R
import com.ixrivia.pay.ui.SubManagerActivity
import resource.Resource

class CancelResultObserver(private val manager: SubManagerActivity) : Observer<Resource<*>> {
    override fun onChanged(result: Resource<*>) {
        val checkR = manager
        if (result.isSuccess()) {
            checkR.binding.canceledLayout.visibility = View.VISIBLE
            checkR.binding.canceledLayout.setOnClickListener(
                RenewClickListener()
            )
        } else {
            Toast.makeText(
                manager,
                R.string.vip_sub_canceled_fail,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
