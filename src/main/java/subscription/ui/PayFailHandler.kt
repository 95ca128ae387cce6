/*
 * Handles a failed purchase. It toasts the buy-failure text, a dash and the error message, then
 * reports the failure through reportCallback if one is set.
 */
package subscription.ui

import android.widget.Toast
import com.ixrivia.pay.R
import com.ixrivia.pay.ui.AliPayActivity
import model.ProductSku
import app.pay2.VipManager

class PayFailHandler(private val activity: AliPayActivity) :
    (ProductSku, Int, String) -> Unit {
    override fun invoke(
        product: ProductSku,
        errorCode: Int,
        errorMsg: String
    ) {
        Toast.makeText(
            activity,
            activity.getString(
                R.string.buy_vip_fail
            ) + "-" + errorMsg,
            Toast.LENGTH_SHORT
        ).show()
        // An error code of 3, for example, produces the event name pay_fail_3.
        VipManager.reportCallback?.invoke(
            "fail",
            "pay_fail",
            "pay_fail_" + errorCode, 2
        )
    }
}
