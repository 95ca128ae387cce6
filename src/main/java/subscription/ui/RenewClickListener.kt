/*
 * Opens the pay page with the source tag renew, using the clicked view's context.
 */
package subscription.ui

import android.view.View
import app.pay2.VipManager

/** 点"已取消自动续费"：回到会员页重新订阅。 */
class RenewClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        VipManager.showPayPage(v.context, "renew")
    }
}
