/*
 * Suspending action bound to an AboutActivity. It calls ApiClient.auditVip with fixed arguments,
 * then refreshes VIP info, so the fetch sees the audited state, and then shows a confirmation
 * toast.
 */
package app.splash

import android.widget.Toast
import app.pay.ApiClient
import app.pay2.VipManager
import com.quarolia.sjsyxj.AboutActivity
import kotlinx.coroutines.CoroutineScope

class EnableTestModeAction(private val activity: AboutActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ApiClient.auditVip("13579", "02468")
        VipManager.fetchVipInfo()
        Toast.makeText(activity, "已开启测试用户模式", Toast.LENGTH_SHORT).show()
    }

}
