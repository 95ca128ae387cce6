package app.splash

import com.product.base.ui.WebViewActivity
import com.quarolia.sjsyxj.AppInitializer
import com.quarolia.sjsyxj.R

internal class ShowNoticeDialogLambda(private val activity: AppInitializer) : Function0<Unit> {

    override fun invoke() {
        WebViewActivity.WebViewLauncher.start(
            activity.app,
            R.string.privacy_policy_url,
            R.string.water_privacy_policy_uac
        )
    }

}
