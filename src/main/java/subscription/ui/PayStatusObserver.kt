/*
 * Renders VIP state on AliPayActivity from a successful result whose data is a pair of
 * PaymentSnapshot and ReadReceipt, and either half may be null. It sets the name and status text,
 * decides whether the manage button and the purchase area are visible, and sets payPending. A
 * failed result leaves the screen unchanged.
 */
package subscription.ui

import android.view.View
import androidx.lifecycle.Observer
import com.ixrivia.pay.ui.AliPayActivity
import model.PaymentSnapshot
import model.ReadReceipt
import resource.Resource
import app.pay2.VipManager

class PayStatusObserver(private val activity: AliPayActivity) : Observer<Resource<Any?>> {
    override fun onChanged(it: Resource<Any?>) {
        val checkR = activity
        if (it.isSuccess()) {
            val pair = it.data as Pair<PaymentSnapshot?, ReadReceipt?>?
            val order = pair?.first
            val renew = pair?.second
            checkR.binding.userName.text = order?.nickname?.let {
                // Names longer than eight characters are cut to their first six, so a
                // nine-character name shows six characters and an eight-character name shows in
                // full.
                if (it.length > 8) {
                    it.substring(0, 6)
                } else {
                    it
                }
            }
            checkR.binding.vipStatus.text = order?.let {
                VipManager.getVipStatusText(it, checkR, renew?.autoRenewStatus == 1)
            }
            checkR.binding.vipManagerBtn.visibility =
                if (order?.isVip == true
                    && renew?.nextTime != null && renew.price != null
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // The purchase area is hidden only for a VIP whose plan is permanent or auto-renewing.
            // A null snapshot keeps it visible.
            checkR.binding.payLayout.visibility =
                if (order?.isVip == true
                    && (order.isPermanent || renew?.autoRenewStatus == 1)
                ) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            checkR.payPending = renew?.autoRenewStatus == 1
        }
    }
}
