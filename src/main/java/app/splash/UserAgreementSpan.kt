/*
 * Clickable span that opens the user agreement URL resource in WebViewActivity and draws its text
 * like the privacy policy span: white, underlined, fake bold, with the shadow cleared.
 */
package app.splash

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.product.base.ui.WebViewActivity
import com.quarolia.sjsyxj.R
import com.quarolia.sjsyxj.SplashActivity

class UserAgreementSpan(
    private val activity: SplashActivity
) : ClickableSpan() {

    override fun onClick(view: View) {
        WebViewActivity.WebViewLauncher.start(activity,R.string.user_agreement_url,R.string.water_user_agreement_uac)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = activity.resources.getColor(R.color.white)
        ds.clearShadowLayer()
        ds.isUnderlineText = true
        ds.isFakeBoldText = true
    }
}
