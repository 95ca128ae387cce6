/*
 * Runs as a coroutine body: it requests the avatar once, then rebinds the header from each
 * userInfoState value.
 */
package job

import android.view.View
import app.pay.PayCore
import app.pay.PayManager
import app.pay.SubInfoBinding
import com.tools.pay.ui.SubInfoActivity
import kotlinx.coroutines.CoroutineScope

/**
 * 订阅信息页的用户部分：头像（uiBridge.loadAvatar）、昵称、会员标识，随用户信息更新。
 */
class SubInfoLoadJob(
    private val binding: SubInfoBinding,
    private val activity: SubInfoActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PayManager.payConfig.uiBridge?.loadAvatar?.invoke(binding.avatarIv)
        PayCore.userInfoState.collect { user ->
            binding.nameTv.text = user?.nickname ?: ""
            // A null user yields an empty name and a hidden badge.
            binding.vipBadge.visibility = if (user?.isVip == true) View.VISIBLE else View.GONE
        }
    }
}
