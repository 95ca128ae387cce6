/*
 * A callback that opens the user agreement in WebViewActivity, passing the initializer's app and
 * two string resource IDs rather than resolved text.
 */
package app.splash

import com.product.base.ui.WebViewActivity
import com.quarolia.sjsyxj.AppInitializer
import com.quarolia.sjsyxj.R

class OpenUserAgreementLambda(private val initializer: AppInitializer) : Function0<Unit> {

    override fun invoke() {
        WebViewActivity.WebViewLauncher.start(
            initializer.app,
            R.string.user_agreement_url,
            R.string.water_user_agreement_uac
        )
    }


}
