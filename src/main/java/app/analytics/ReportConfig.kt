/*
 * Mutable startup settings for analytics: the log switch, optional key, channel and push secret,
 * and the channel bit mask.
 */
package app.analytics

/**
 * 上报配置。appKey、channel 为 null 时友盟从清单的 UMENG_APPKEY、UMENG_CHANNEL 读取。
 * channelFlags 是启动时传给各渠道 setup 的渠道位，默认 3 即全部。
 */
class ReportConfig(val logEnable: Boolean) {
    var appKey: String? = null
    var channel: String? = null
    var pushSecret: String? = null
    var channelFlags: Int = 3
}
