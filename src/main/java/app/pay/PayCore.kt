/*
 * Payment state and flow shared by the pay screens. fetchUserInfo asks the server for user info,
 * reads the same JSON into both PaymentSnapshot and ReadReceipt, and publishes them as StateFlows.
 * callPay stores a one-slot SharedFlow in pendingPayCallback, starts WeChat or Alipay, and
 * suspends until a result code is emitted into that flow. A new call replaces the field, so only
 * the latest payment can receive a result.
 */
package app.pay

import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonElement
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.pay.ObjectCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import model.PayOrderInfo
import model.PaymentSnapshot
import model.ReadReceipt
import okhttp3.Request

/**
 * 支付核心：用户信息（会员状态、订阅信息）的获取与保存，以及调起支付宝/微信支付。
 */
object PayCore {
    /**
     * Main dispatcher plus SupervisorJob, so one failed child coroutine does not cancel the
     * others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Created on the first WeChat payment and reused for later ones.
     */
    var wxApi: IWXAPI? = null

    /** 当前一次支付的结果：0 成功，-1 失败，-2 取消，-10 未安装支付应用。 */
    var pendingPayCallback: MutableSharedFlow<Int>? = null

    val userInfoState = MutableStateFlow<PaymentSnapshot?>(null)

    val receiptState = MutableStateFlow<ReadReceipt?>(null)

    /** GET /api/v1/user/info；成功时更新并返回用户信息，失败返回 null。 */
    suspend fun fetchUserInfo(): Pair<PaymentSnapshot?, ReadReceipt?>? {
        // Turns the OkHttp enqueue callback into a suspension point; ObjectCallback is given the
        // continuation.
        val data = suspendCancellableCoroutine<JsonElement?> { continuation ->
            val request = Request.Builder().url(ApiClient.baseUrl + "/api/v1/user/info").get().build()
            ApiClient.registerClient.newCall(request).enqueue(ObjectCallback(continuation))
        }
        // If the response is null or not an object, both state flows keep their old values.
        val info = toUserInfo(data) ?: return null
        userInfoState.value = info.first
        receiptState.value = info.second
        return info
    }

    fun toUserInfo(data: JsonElement?): Pair<PaymentSnapshot?, ReadReceipt?>? {
        // Both models are read from the same object, and each picks up only the fields it
        // declares.
        if (data == null || !data.isJsonObject) return null
        val gson = GsonFactory.gson()
        return Pair(gson.fromJson(data, PaymentSnapshot::class.java), gson.fromJson(data, ReadReceipt::class.java))
    }

    /** 调起支付并等待结果。payType 0 微信，其余支付宝。 */
    suspend fun callPay(activity: FragmentActivity, order: PayOrderInfo, payType: Int): Int {
        // replay = 1 keeps a result emitted before first() starts collecting, so that result is
        // not lost.
        val callback = MutableSharedFlow<Int>(replay = 1)
        pendingPayCallback = callback
        if (payType == 0) {
            // Created with this order's appId on first use and stored for later payments.
            val api = wxApi ?: WXAPIFactory.createWXAPI(activity.applicationContext, order.appId).also { wxApi = it }
            if (!api.isWXAppInstalled) return -10
            api.registerApp(order.appId)
            api.sendReq(PayReq().apply {
                appId = order.appId
                partnerId = order.partnerId
                prepayId = order.prepayId
                nonceStr = order.nonceStr
                timeStamp = order.timeStamp
                packageValue = order.packageValue
                sign = order.sign
            })
        } else {
            // The Alipay path runs AliPayCoroutine with the order string.
            AliPayCoroutine(activity, order.orderInfo ?: "").run()
        }
        // Suspends until a code arrives, for example -2 when the user cancels, then clears the
        // pending flow.
        return callback.first().also { pendingPayCallback = null }
    }
}
