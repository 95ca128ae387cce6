/*
 * Fills in SubManagerActivity's subscription details from a successful result holding a
 * PaymentSnapshot and ReadReceipt pair, and hides the failure state. A failed result shows the
 * failure state instead. It sets the name, status, next payment date and price text, and enables
 * cancel. It shows the canceled layout with a RenewClickListener unless auto-renew is on.
 */
package subscription.ui

import android.view.View
import androidx.lifecycle.Observer
import com.ixrivia.pay.R
import com.ixrivia.pay.ui.SubManagerActivity
import model.PaymentSnapshot
import model.ReadReceipt
import resource.Resource
import app.pay2.VipManager
import java.text.SimpleDateFormat
import java.util.Date

class SubscriptionInfoObserver(private val manager: SubManagerActivity) :
    Observer<Resource<*>> {
    override fun onChanged(result: Resource<*>) {
        val checkR = manager
        if (result.isSuccess()) {
            checkR.setPayFailVisible(false)
            val pair = result.data as Pair<PaymentSnapshot?, ReadReceipt?>?
            val order = pair?.first
            val renew = pair?.second
            checkR.binding.userName.text = order?.nickname?.let {
                if (it.length > 8) {
                    it.substring(0, 6)
                } else {
                    it
                }
            }
            checkR.binding.vipStatus.text =
                order?.let { VipManager.getVipStatusText(it, checkR, renew?.autoRenewStatus == 1) }
            checkR.binding.nextPayTime.text =
                renew?.nextTime?.let { SimpleDateFormat("yyyy-MM-dd").format(Date(it)) } ?: ""
            checkR.binding.subPrice.text =
                checkR.getString(
                    R.string.vip_sub_price,
                    renew?.price?.let {
                        // Price is in cents
                        val cents = it.toLong()
                        // Whole amounts drop the decimals and a trailing zero is trimmed: 1500
                        // gives 15, 1550 gives 15.5 and 1599 gives 15.99. A missing price fills
                        // the template with an empty string.
                        val fractionCents = (cents % 100)
                        if (fractionCents == 0L) {
                            (cents / 100).toString()
                        } else {
                            val lastDigit = (cents % 10)
                            if (lastDigit == 0L) {
                                "%.1f".format(cents / 100f)
                            } else {
                                "%.2f".format(cents / 100f)
                            }
                        }
                    } ?: ""
                )
            checkR.binding.cancelBtn.isEnabled = true
            // Any auto-renew status other than 1, including a missing receipt, shows the canceled
            // layout.
            checkR.binding.canceledLayout.visibility =
                if (renew?.autoRenewStatus == 1) View.GONE else View.VISIBLE
            checkR.binding.canceledLayout.setOnClickListener(
                RenewClickListener()
            )
        } else {
            checkR.setPayFailVisible(true)
        }
    }
}
