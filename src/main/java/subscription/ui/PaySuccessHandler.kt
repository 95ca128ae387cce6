/*
 * Handles a completed purchase on AliPayActivity. It refreshes VIP info, marks paySucceeded and
 * shows a success overlay with its animation and close button. It then schedules the activity to
 * finish after three seconds and reports a success event.
 */
package subscription.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.ixrivia.pay.R
import com.ixrivia.pay.ui.AliPayActivity
import kotlinx.coroutines.launch
import model.ProductSku
import app.util.ScreenUtils
import app.pay2.VipManager

class PaySuccessHandler(private val activity: AliPayActivity) : (ProductSku) -> Unit {
    override fun invoke(product: ProductSku) {
        activity.viewModel.refreshVipInfo()
        activity.paySucceeded = true
        // The stub is inflated once and the view is cached in paySuccessView, so a later success
        // reuses that view instead of inflating again.
        if (activity.paySuccessView == null) {
            activity.paySuccessView = activity.binding.paySuccessStub.inflate()
        }
        activity.paySuccessView?.let { view ->
            view.visibility = View.VISIBLE
            // Clearing the listener still leaves the overlay clickable, so taps stop at the
            // overlay instead of reaching the page beneath it.
            view.setOnClickListener(null)
            // The status placeholder takes the height of the status bar
            val statusLayoutParams = view.findViewById<View?>(R.id.pay_success_status)?.layoutParams
            if (statusLayoutParams != null) {
                statusLayoutParams.height = ScreenUtils.statusBarHeight(activity)
            }
            view.findViewById<View?>(R.id.pay_success_close)?.setOnClickListener {
                activity.finish()
            }
            view.findViewById<LottieAnimationView?>(R.id.iv_sub_success)?.playAnimation()
            activity.lifecycleScope.launch {
                FinishAfterDelay(activity)()
            }
        }
        val source = activity.source
        // This needs subProduct, which ProductListObserver sets. The event name is p_ followed by
        // its productId.
        val eventName = "p_" + activity.subProduct!!.productId
        VipManager.reportCallback?.invoke(
            "pay_success",
            "from_$source",
            eventName, 0
        )
    }
}
