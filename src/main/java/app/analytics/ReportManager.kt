/*
 * Fans events out to the registered channels. The context and config are set at startup, and every
 * event then goes through dispatchEvent, which drops it silently while the context is still null.
 * The channel list is shared mutable state and may hold null entries, which are skipped.
 */
package app.analytics

import android.content.Context
import app.analytics2.UmengAnalytics

/**
 * 统计上报入口：把事件分发给登记的上报渠道。
 * App 启动时设置 context、config，再逐个初始化 [getChannels] 里的渠道。
 */
object ReportManager {

    /** 登记的上报渠道（友盟统计）。 */
    val channels: MutableList<ReportChannel?> = mutableListOf(UmengAnalytics())

    var context: Context? = null
        /**
         * JvmName renames the generated setter so it does not clash on the JVM with the explicit
         * setContext method.
         */
        @JvmName("assignContext") set

    /** 日志开关，由 [ReportConfig.logEnable] 设置。 */
    var enabled: Boolean = false
        @JvmName("assignEnabled") set

    /**
     * Mirrors enabled and has no state of its own.
     */
    val debug: Boolean get() = enabled

    /**
     * Logging stays off until setConfig replaces this default.
     */
    private var reportConfig = ReportConfig(false)

    fun setContext(context: Context) {
        this.context = context
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setConfig(config: ReportConfig) {
        reportConfig = config
    }

    fun getReportConfig(): ReportConfig = reportConfig

    fun config(): ReportConfig = reportConfig

    fun reporters(): List<ReportChannel?> = channels

    /** 上报事件 [event]，带一个参数 key=value。 */
    fun reportWithParam(event: String, key: String, value: String) {
        dispatchEvent(event, mapOf(key to value))
    }

    /**
     * Same as reportWithParam; both send a map with a single entry.
     */
    fun report(event: String, key: String, value: String) {
        dispatchEvent(event, mapOf(key to value))
    }

    /**
     * 分发给 isEnabled(flags) 的渠道；flags 的每一位选一个渠道，默认 3 即全部。
     * 没有参数时走 onEvent，否则走 onEventWithParams。
     */
    fun dispatchEvent(key: String, params: Map<String, String>?, flags: Int = 3) {
        // Without a context no channel is called and the event is lost.
        val ctx = context ?: return
        for (channel in channels) {
            if (channel == null || !channel.isEnabled(flags)) continue
            // A null map selects onEvent; an empty map still goes to onEventWithParams.
            if (params == null) channel.onEvent(ctx, key) else channel.onEventWithParams(ctx, key, params)
        }
    }
}
