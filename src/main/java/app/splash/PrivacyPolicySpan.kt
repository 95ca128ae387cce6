/*
 * Clickable span on the splash screen that opens the privacy policy URL resource in
 * WebViewActivity and draws its text white, underlined and fake bold, with the shadow cleared.
 */
package app.splash

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.product.base.ui.WebViewActivity
import com.quarolia.sjsyxj.R
import com.quarolia.sjsyxj.SplashActivity

class PrivacyPolicySpan(
    private val activity: SplashActivity
) : ClickableSpan() {

    override fun onClick(view: View) {
        WebViewActivity.WebViewLauncher.start(activity,R.string.privacy_policy_url,R.string.water_privacy_policy_uac)

    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = activity.resources.getColor(R.color.white)
        ds.clearShadowLayer()
        ds.isUnderlineText = true
        ds.isFakeBoldText = true
    }
}
