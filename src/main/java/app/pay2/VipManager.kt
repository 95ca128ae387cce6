/*
 * Membership helper that holds the callbacks and config set at startup, opens the pay page,
 * answers isVip and formats prices, period units and status text. isVip reads only the last
 * snapshot PayCore fetched, so it stays false until fetchVipInfo or refreshVipInfo has completed
 * successfully.
 */
package app.pay2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import app.pay.PayCore
import com.ixrivia.pay.R
import com.ixrivia.pay.ui.AliPayActivity
import kotlinx.coroutines.launch
import model.PaymentSnapshot
import model.ProductSku
import vip.PayConfig
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 会员：会员页入口、会员判断、价格与状态文字，以及 AppInitializer 设置的配置和回调。
 */
object VipManager {
    var payConfig: PayConfig? = null

    /** 事件上报：(key, subKey, value, type)。 */
    var reportCallback: ((String, String, String, Int) -> Unit)? = null

    var agreementClick: (() -> Unit)? = null

    var privacyClick: (() -> Unit)? = null

    var openMainCallback: (() -> Unit)? = null

    /** 打开会员页；callback 在会员页结束时收到 (支付成功, 自动续费中)。 */
    fun openPayPage(context: Context, source: String, callback: ((Boolean, Boolean) -> Unit)?) =
        AliPayActivity.PayLauncher.launch(context, source, callback)

    /**
     * showPayPage and launchAliPay both open the page without a callback.
     */
    fun showPayPage(context: Context, source: String) = openPayPage(context, source, null)

    fun launchAliPay(context: Context, source: String) = openPayPage(context, source, null)

    /** 服务端用户信息中的会员状态。 */
    fun isVip() = PayCore.userInfoState.value?.isVip == true

    /** 会员直接执行 callback(true)；非会员打开会员页，页面关闭时按那时的会员状态回调。 */
    fun checkAndRun(activity: Activity, source: String, callback: (Boolean) -> Unit) {
        // The page's own callback arguments are ignored; isVip is read again when the page closes,
        // so any refresh done by then counts.
        if (isVip()) callback(true) else openPayPage(activity, source) { _, _ -> callback(isVip()) }
    }

    suspend fun fetchVipInfo() = PayCore.fetchUserInfo()

    /**
     * Fire-and-forget on PayCore.scope; it returns the Job.
     */
    fun refreshVipInfo() = PayCore.scope.launch { fetchVipInfo() }

    /** 价格（分）：1200 为 "￥12"，1250 为 "￥12.5"，1299 为 "￥12.99"。 */
    fun formatPrice(sku: ProductSku): String {
        val cents = sku.priceCents()
        // Uses float division, and the %.1f and %.2f patterns format with the default locale.
        return if (cents % 100L == 0L) "￥${cents / 100L}"
        else if (cents % 10L == 0L) String.format("￥%.1f", cents / 100.0f)
        else String.format("￥%.2f", cents / 100.0f)
    }

    /** 周期单位：1 周，2 月，3 年，其余永久。 */
    fun getPeriodUnit(sku: ProductSku, context: Context): String = context.getString(
        when (sku.periodType()) {
            1 -> R.string.vip_sub_unit_week
            2 -> R.string.vip_sub_unit_month
            3 -> R.string.vip_sub_unit_year
            else -> R.string.vip_sub_unit_forever
        }
    )

    /**
     * Order matters: non-member is checked first, then permanent, then auto-renew, and only after
     * that the end date.
     */
    fun getVipStatusText(snapshot: PaymentSnapshot, context: Context, autoRenew: Boolean): String = when {
        !snapshot.isVip -> context.getString(R.string.vip_not_vip)
        snapshot.isPermanent -> context.getString(R.string.vip_forever_vip)
        autoRenew -> context.getString(R.string.vip_open)
        else -> context.getString(R.string.vip_finish_time,
            snapshot.nextTime?.let { SimpleDateFormat("yyyy-MM-dd").format(Date(it)) } ?: "")
    }

    /**
     * 通知未开启时：Android 13 起申请通知权限；更早的系统在用户主动打开开关时（fromPage 为 false）
     * 转到本应用的通知设置。
     */
    fun requestNotificationPermission(activity: Activity, fromPage: Boolean) {
        // Does nothing if notifications are already enabled.
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Request code 0; the result comes back to the activity's onRequestPermissionsResult,
            // since POST_NOTIFICATIONS is a runtime permission only from API 33.
            ActivityCompat.requestPermissions(activity, arrayOf("android.permission.POST_NOTIFICATIONS"), 0)
        } else if (!fromPage) {
            activity.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName))
        }
    }
}
