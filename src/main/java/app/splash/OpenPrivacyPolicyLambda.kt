/*
 * A callback that opens the privacy policy in WebViewActivity, passing the initializer's app and
 * two string resource IDs rather than resolved text.
 */
package app.splash

import com.product.base.ui.WebViewActivity
import com.quarolia.sjsyxj.AppInitializer
import com.quarolia.sjsyxj.R

internal class OpenPrivacyPolicyLambda(private val initializer: AppInitializer) : Function0<Unit> {

    override fun invoke() {
        WebViewActivity.WebViewLauncher.start(
            initializer.app,
            R.string.privacy_policy_url,
            R.string.water_privacy_policy_uac
        )
    }

}
