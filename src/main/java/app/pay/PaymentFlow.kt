/*
 * Runs one purchase of a ProductSku: it shows the loading UI, asks the server to create an order,
 * passes that order to PayCore.callPay and reports the outcome. A missing order or a nonzero pay
 * result goes through PayManager.notifyPayFailed, which also hides the loading UI, and ends the
 * flow. On success it marks the cached subscription as paid, hides the loading UI, refreshes user
 * info on the IO dispatcher, then calls the success callback or shows a toast.
 */
package app.pay

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.tools.pay.PayResultCallback
import com.tools.pay.R
import guide.EventReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import model.PayOrderInfo
import model.PaymentSnapshot
import model.ProductSku
import okhttp3.Request

/**
 * Being a suspend (CoroutineScope) -> Unit, an instance can be handed straight to a coroutine
 * builder as its block.
 */
class PaymentFlow(
    private val activity: FragmentActivity,
    private val payOrder: ProductSku,
    private val payFailureCallback: ((ProductSku, Int, String) -> Unit)?,
    private val paySuccessCallback: ((ProductSku) -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    /** Runs as the coroutine block its caller launches. */
    override suspend fun invoke(scope: CoroutineScope) = start()

    suspend fun start() {
        // 显示支付UI
        PayManager.showPaymentUi(activity)
        val payOrderInfo = suspendCancellableCoroutine<PayOrderInfo?> { continuation ->
            val url = ApiClient.baseUrl + "/api/v1/sku/payment/pay"
            // The order carries the same payType as the pay call below.
            val params = mapOf(
                "skuId" to payOrder.skuId,
                "payType" to payOrder.payType,
            )
            val request = Request.Builder().url(url).post(PayUtils.toJsonBody(params)).build()
            ApiClient.registerClient.newCall(request).enqueue(PayResultCallback(continuation))
        }
        // Without an order the pay call cannot start, so the flow stops here with result code -3.
        payOrderInfo ?: run {
            val errorMessage = activity.getString(R.string.pay_sdk_failed_to_pay_no_order)
            PayManager.notifyPayFailed(activity, payOrder, errorMessage, -3, payFailureCallback)
            return
        }
        // 支付
        val payResult = PayCore.callPay(activity, payOrderInfo, payOrder.payType)
        // Only a result of 0 counts as success.
        if (payResult == 0) {
            // 上报支付成功事件
            if (PayEvents.enabled) {
                EventReporter.instance.onPaymentEvent("pay_suc", 0.0, EventReporter.Currency.CNY, null)
            }
            // 更新订阅状态
            PayCore.userInfoState.value?.let { curSub ->
                PayCore.userInfoState.value = PaymentSnapshot.markPaid(curSub)
            }
            // 隐藏支付UI
            PayManager.dismissPaymentUi(activity)
            // 重新获取用户信息
            withContext(Dispatchers.IO) {
                PayCore.fetchUserInfo()
            }
        } else {
            // For example, -10 with payType 0 fills the not-installed message with the
            // pay_sdk_wx_app name, and -2 means the user cancelled.
            val message = when (payResult) {
                -2 -> PayManager.appContext.getString(R.string.pay_sdk_failed_to_pay_user_cancel)
                -10 -> PayManager.appContext.getString(
                    R.string.pay_sdk_failed_not_install,
                    PayManager.getPayTypeName(payOrder.payType)
                )
                else -> PayManager.appContext.getString(R.string.pay_sdk_failed_to_pay)
            }
            PayManager.notifyPayFailed(activity, payOrder, message, payResult, payFailureCallback)
            // Returning here keeps the failure path away from the success callback and toast
            // below.
            return
        }
        // A success callback, when given, replaces the default toast.
        paySuccessCallback?.invoke(payOrder) ?: showPaySuccessToast()
    }

    private fun showPaySuccessToast() {
        val message = PayManager.appContext.getString(R.string.pay_sdk_pay_success)
        // The toast is shown directly on the main thread and posted to the main handler otherwise,
        // since start can run on any dispatcher.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            ToastUtils.show(message)
        } else {
            MainHandler.handler.post {
                ToastUtils.show(message)
            }
        }
    }
}
