/*
 * Builds the pay screen on AliPayActivity from a product-list result, using only the first
 * product. It sets the price text, enables the pay button, pulses the button with a scale
 * animation, stores the product as subProduct and binds the agreement text. A null or empty list
 * changes nothing, and a failed result shows a load-failure toast.
 */
package subscription.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.widget.Toast
import androidx.lifecycle.Observer
import com.ixrivia.pay.R
import com.ixrivia.pay.ui.AliPayActivity
import model.ProductSku
import resource.Resource
import app.pay2.VipManager

class ProductListObserver(private val activity: AliPayActivity) :
    Observer<Resource<Any?>> {
    override fun onChanged(it: Resource<Any?>) {
        val checkR = activity
        if (it.isSuccess()) {
            val products = it.data as List<ProductSku>?
            if (!products.isNullOrEmpty()) {
                val product = products[0]
                val binding = checkR.binding
                // A trialDays of 7 gives "7" followed by the day unit. A value of 1 or less uses
                // the one-day string instead.
                val numberStr = if (product.trialDays > 1) {
                    product.trialDays.toString() + activity.getString(R.string.vip_sub_unit_day)
                } else {
                    activity.getString(R.string.vip_sub_unit_day_one)
                }
                // Trial switch on and the product is a subscription
                val priceStr =
                    if (product.productType == 2 && product.trialSwitch == 1) {
                        activity.getString(
                            R.string.vip_sub_free_desc, VipManager.formatPrice(product), numberStr
                        )
                    } else {
                        // Without an active trial, the text is the formatted price, a slash and
                        // the period unit from VipManager.
                        VipManager.formatPrice(product) + "/" + VipManager.getPeriodUnit(product, activity)
                    }
                binding.productPrice.text = priceStr
                binding.payBtn.isEnabled = true
                // The animator set is built only once per activity and kept in animatorSet. Both
                // axes step through 1, 1.05, 1 and a final value, and each child runs 1500 ms per
                // pass, reversing and repeating forever.
                if (checkR.animatorSet == null) {
                    checkR.animatorSet = AnimatorSet()
                    val animX = ObjectAnimator.ofFloat(binding.payBtn, "scaleX", 1f, 1.05f, 1f, 1.04f)
                    val animY = ObjectAnimator.ofFloat(binding.payBtn, "scaleY", 1f, 1.05f, 1f, 1.03f)
                    checkR.animatorSet!!.duration = 1500
                    animX.repeatCount = ValueAnimator.INFINITE
                    animY.repeatCount = ValueAnimator.INFINITE
                    animX.repeatMode = ValueAnimator.REVERSE
                    animY.repeatMode = ValueAnimator.REVERSE
                    checkR.animatorSet!!.playTogether(animX, animY)
                    checkR.animatorSet!!.start()
                }
                // Every successful load cancels a running pulse and starts it again, so the
                // animation restarts from its beginning.
                if (checkR.animatorSet!!.isRunning) {
                    checkR.animatorSet!!.cancel()
                }
                checkR.animatorSet!!.start()
                checkR.subProduct = product
                checkR.bindAgreementText(product)
            }
        } else {
            Toast.makeText(activity, R.string.load_product_fail, Toast.LENGTH_SHORT).show()
        }
    }
}
