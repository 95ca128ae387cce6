/*
 * Initialises the push SDK, registers the device and routes push events to an optional
 * PushEventListener. register configures the SDK, starts registration and installs click and
 * message handlers on the shared PushAgent. When registration succeeds, PushRegisterCallback
 * stores the device token and posts it to the server bind endpoint, taking host and debug flag
 * from PayManager.payConfig, so payConfig must be set by then. Clicked and received messages are
 * converted with PayPush.toNotice and handed to the listener; a null listener receives nothing.
 */
package app.pay

import android.content.Context
import com.quarolia.sjsyxj.ServerHost
import com.tools.pay.PayPush
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.entity.UMessage
import network.NoOpCallback
import okhttp3.Request

class PushInit(
    private val context: Context,
    private val appKey: String,
    private val channel: String,
    private val pushSecret: String,
    private val pushListener: PushEventListener?,
) {
    /**
     * 初始化并注册推送
     */
    suspend fun register() {
        // 注册推送服务
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret)
        // The SDK is configured with key, channel and secret before the agent registers, and the
        // result arrives later in PushRegisterCallback.
        PushAgent.getInstance(context).register(PushRegisterCallback())

        // 自定义点击动作
        PushAgent.getInstance(context)
            .notificationClickHandler = PushClickHandler(pushListener)
        // 设置消息处理
        PushAgent.getInstance(context)
            .messageHandler = PushMessageReceiver(pushListener)
    }

    /**
     * 注册回调
     */
    internal class PushRegisterCallback : UPushRegisterCallback {
        override fun onSuccess(deviceToken: String?) {
            PayLogger.log("Push register onSuccess, deviceToken=$deviceToken")
            // A null token is stored as an empty string, and only a non-null token is bound to the
            // server.
            PrefStore.pushDeviceToken = deviceToken ?: ""
            // 将设备令牌绑定到服务端
            if (deviceToken != null) {
                // TEST uses the plain-HTTP test host and every other environment uses the HTTPS
                // host; PayPush.commonParams becomes the query string after "?".
                val url = ServerHost.url(StringBuilder()
                    .append(
                        if (PayManager.payConfig.environment == EnvType.TEST) "http://203.0.113.16:8080"
                        else "https://pay-api.example"
                    )
                    .append("/api/notice/umeng/bind?")
                    .append(PayPush.commonParams)
                    .toString())
                // debug is "1" only in the TEST environment and "0" everywhere else; openId is
                // always sent empty.
                val params = mapOf(
                    "deviceToken" to deviceToken,
                    "os" to "android",
                    "debug" to if (PayManager.payConfig.environment == EnvType.TEST) "1" else "0",
                    "openId" to "",
                )
                // The bind request is fire-and-forget: NoOpCallback receives its outcome, and no
                // retry happens here.
                PayPush.httpClient.value
                    .newCall(Request.Builder().url(url).post(PayUtils.toJsonBody(params)).build())
                    .enqueue(NoOpCallback())
            }
        }

        /**
         * A failed registration is only logged, so no token is stored or bound.
         */
        override fun onFailure(errCode: String?, errDesc: String?) {
            PayLogger.log("Push register fail, errCode=$errCode errDesc=$errDesc")
        }
    }

    /**
     * 点击处理
     */
    internal class PushClickHandler(private val listener: PushEventListener?) : UmengNotificationClickHandler() {
        /**
         * 自定义行为模式下回调该方法。
         */
        override fun dealWithCustomAction(context: Context?, message: UMessage?) {
            // The SDK's default custom-action handling runs first, then the listener gets the
            // converted notice.
            super.dealWithCustomAction(context, message)
            PayLogger.log("Push dealWithCustomAction $message")
            message?.let {
                listener?.onMessageClicked(PayPush.toNotice(it))
            }
        }

        /**
         * Unlike dealWithCustomAction, super is not called here, so the click is only logged and
         * passed to the listener.
         */
        override fun openActivity(context: Context?, message: UMessage?) {
            PayLogger.log("Push openActivity $message")
            message?.let {
                listener?.onMessageClicked(PayPush.toNotice(it))
            }
        }
    }

    /**
     * 消息处理
     */
    internal class PushMessageReceiver(private val listener: PushEventListener?) : UmengMessageHandler() {
        /**
         * When push is disabled the notification message is dropped without showing anything.
         */
        override fun dealWithNotificationMessage(context: Context?, message: UMessage?) {
            // 仅在推送开启时交给SDK默认展示通知
            if (PayPush.isPushEnabled()) {
                super.dealWithNotificationMessage(context, message)
            }
        }

        /**
         * The listener sees each non-null message before the SDK's default handling runs.
         */
        override fun handleMessage(context: Context?, message: UMessage?) {
            message?.let {
                listener?.onMessageReceived(PayPush.toNotice(it))
            }
            // 交给父类继续处理
            super.handleMessage(context, message)
        }
    }
}
