/*
 * Holds the pay module's shared state: the application context, the PayConfig and one loading
 * dialog that the show and dismiss calls create and clear. Network calls suspend the caller on an
 * OkHttp request sent through ApiClient.registerClient, and the callback given the continuation
 * resumes it. Failure handling hides the loading UI, then hands the error to a caller's callback
 * or shows a TipDialog. appContext and payConfig must be assigned before any member that reads
 * them runs.
 */
package app.pay

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.JsonElement
import androidx.fragment.app.FragmentActivity
import com.tools.pay.ObjectCallback
import com.tools.pay.R
import okhttp3.Request
import model.ProductSku
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The lint warning is suppressed because a Context is held in a static object.
 */
@SuppressLint("StaticFieldLeak")
object PayManager {
    // 应用程序的上下文环境，用于访问资源和其他应用资源
    lateinit var appContext: Context

    lateinit var payConfig: PayConfig

    // 加载指示器，显示在网络请求或其他异步操作期间
    private var dialog: LoadingDialog? = null

    /**
     * 订阅状态
     */
    val subscriptionState = PayCore.userInfoState

    /**
     * 取消订阅
     */
    suspend fun unsubscribe(): ApiResponse? {
        return suspendCancellableCoroutine { continuation ->
            val url = "${ApiClient.baseUrl}/api/v1/sku/payment/unsubscribe"
            // The unsubscribe endpoint is posted an empty JSON object as its body.
            val request = Request.Builder().url(url).post(PayUtils.toJsonBody(emptyMap<String, Any>())).build()
            ApiClient.registerClient.newCall(request).enqueue(ResponseCallback(continuation))
        }
    }

    /**
     * 获取支付方式名称
     */
    fun getPayTypeName(payType: Int): String {
        // For example, payType 1 yields the pay_sdk_alipay_app string; codes other than 0 and 1
        // give an empty string.
        return when (payType) {
            0 -> appContext.getString(R.string.pay_sdk_wx_app)
            1 -> appContext.getString(R.string.pay_sdk_alipay_app)
            else -> ""
        }
    }

    /**
     * 显示支付UI
     */
    fun showPaymentUi(activity: FragmentActivity) {
        // A showLoading hook in uiBridge replaces the built-in dialog; otherwise one LoadingDialog
        // is created on first use and reused.
        payConfig.uiBridge?.showLoading?.let { show ->
            show(activity)
        } ?: run {
            if (dialog == null) {
                dialog = LoadingDialog(activity)
            }
            dialog?.show()
        }
    }

    /**
     * 隐藏支付UI
     */
    fun dismissPaymentUi(activity: FragmentActivity) {
        payConfig.uiBridge?.hideLoading?.let { dismiss ->
            dismiss(activity)
        } ?: run {
            dialog?.dismiss()
            // Clearing the field makes the next show build a fresh dialog for whichever activity
            // is passed then.
            dialog = null
        }
    }

    /**
     * 处理支付失败和错误
     */
    fun notifyPayFailed(
        activity: FragmentActivity,
        payOrder: ProductSku,
        message: String,
        result: Int,
        payFailureCallback: ((ProductSku, Int, String) -> Unit)?,
    ) {
        PayLogger.log("pay onPayFailed $result")
        // 隐藏支付UI
        dismissPaymentUi(activity)
        // 显示错误信息
        payFailureCallback?.invoke(payOrder, result, message) ?: run {
            TipDialog(activity).run {
                setContentHtml(message)
                showSingleButton(activity.getString(R.string.ok))
                show()
            }
        }
    }

    /**
     * 获取订阅信息
     */
    suspend fun fetchSubscriptionInfo(): JsonElement? {
        return suspendCancellableCoroutine { continuation ->
            val url = ApiClient.baseUrl + "/api/v1/user/subscribe/info"
            val request = Request.Builder().url(url).get().build()
            ApiClient.registerClient.newCall(request).enqueue(ObjectCallback(continuation))
        }
    }
}
