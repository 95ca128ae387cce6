/*
 * Suspending function object that fetches subscription data, keeps the ReadReceipt half, and fills
 * the page's date, amount and channel views. If no receipt comes back it returns early, and the
 * cancel button is not enabled here.
 */
package app.pay

import com.tools.pay.ui.SubInfoActivity
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope

/**
 * 订阅信息页的订阅部分：从服务端取订阅信息，填写到期日、下次扣款金额与日期、支付渠道，然后启用取消按钮。
 */
class SubInfoLoader(private val activity: SubInfoActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val receipt = PayCore.toUserInfo(PayManager.fetchSubscriptionInfo())?.second ?: return
        val binding = activity.mBinding
        // nextTime is epoch milliseconds passed to Date, and both date views show the same
        // formatted value.
        val date = receipt.nextTime?.let { SimpleDateFormat("yyyy-MM-dd").format(Date(it)) } ?: ""
        binding.dateTv.text = date
        binding.nextPayDateTv.text = date
        // The price is in cents: 1990 gives 19.9, and 2000 gives 20.0, which becomes ￥20 once the
        // suffix is removed.
        binding.nextPayAmountTv.text = receipt.price?.let { "￥" + (it / 100.0).toString().removeSuffix(".0") } ?: ""
        binding.payChannelTv.text = PayManager.getPayTypeName(receipt.payType)
        binding.cancelSubTv.isEnabled = true
    }
}
