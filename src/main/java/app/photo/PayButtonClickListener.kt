/*
 * Handles pay-related clicks, and kind decides how target is treated. Kind 0 opens the pay page
 * from MainActivity with source "home", 1 confirms and closes an EditBottomDialog, 2 closes a
 * TipDialog, and any other value starts a purchase from AliPayActivity. The purchase branch
 * separates three cases: no selected product, the "def" placeholder, and a real product. Each case
 * reports a pay_btn_click event.
 */
package app.photo

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.pay.PayLogger
import app.pay.PaymentFlow
import app.pay.TipDialog
import app.pay2.AppConfig
import app.pay2.VipManager
import app.watermark.edit.EditBottomDialog
import com.quarolia.camera.main.MainActivity
import com.ixrivia.pay.R
import com.ixrivia.pay.ui.AliPayActivity
import common.ViewEnableRunnable
import kotlinx.coroutines.launch
import subscription.ui.PayFailHandler
import subscription.ui.PaySuccessHandler
import subscription.ui.ViewModelCoroutine
import util.Strings

class PayButtonClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                VipManager.showPayPage(activity, "home")
            }

            1 -> {
                val dialog = target as EditBottomDialog
                // confirmed is set before dismiss, so it already reads true when the dialog
                // closes.
                dialog.confirmed = true
                dialog.dialog.dismiss()
            }

            2 -> {
                val dialog = target as TipDialog
                dialog.dismiss()
            }

            else -> {
                val activity = target as AliPayActivity
                if (activity.selectedSku == null) {
                    Toast.makeText(activity, R.string.not_find_product, Toast.LENGTH_SHORT).show()
                    VipManager.reportCallback?.invoke("pay_btn_click", Strings.concat("from_", activity.from), "unknown", 2)
                } else if (TextUtils.equals("def", activity.selectedSku!!.productId)) {
                    // Only the placeholder product is present: report and reload the products
                    Toast.makeText(activity, R.string.load_product_fail, Toast.LENGTH_SHORT).show()
                    VipManager.reportCallback?.invoke("pay_btn_click", Strings.concat("from_", activity.from), "def_product", 2)
                    // The products are cleared before ViewModelCoroutine is launched. It runs in
                    // viewModelScope, which ties it to the view model's lifetime rather than the
                    // activity's.
                    activity.viewModel.clearProducts()
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch(block = ViewModelCoroutine(viewModel))
                } else {
                    if (AppConfig.LOG_ENABLED) {
                        Log.e("PaySdk", "\u652f\u4ed8\u5546\u54c1\u4fe1\u606f\uff1a" + activity.selectedSku)
                    }
                    // Example: productId "month" gives the report label "p_month".
                    val label = "p_" + activity.selectedSku!!.productId
                    VipManager.reportCallback?.invoke("pay_btn_click", Strings.concat("from_", activity.from), label, 2)
                    // Block repeated clicks for two seconds
                    val payButton = activity.binding.payButton
                    payButton.isEnabled = false
                    payButton.postDelayed(ViewEnableRunnable(2, payButton), 2000L)
                    // The product is captured in a local once, so the flow launched below receives
                    // this instance even if selectedSku changes later.
                    val sku = activity.selectedSku!!
                    val failHandler = PayFailHandler(activity)
                    val successHandler = PaySuccessHandler(activity)
                    PayLogger.log("pay $sku")
                    // PaymentFlow runs in the activity's lifecycleScope, so it is cancelled when
                    // the activity is destroyed.
                    activity.lifecycleScope.launch(block = PaymentFlow(activity, sku, failHandler, successHandler))
                }
            }
        }
    }
}
