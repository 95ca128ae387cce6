/*
 * Contract for an analytics channel: init runs before privacy consent, setup runs after it with a
 * bit mask, then events arrive with or without parameters.
 */
package app.analytics

import android.app.Application
import android.content.Context
import app.logging.log

/**
 * 上报渠道。flags 的每一位代表一个渠道，[isEnabled] 判断本渠道是否被选中。
 */
interface ReportChannel {

    /** 预初始化（App.onCreate 中，隐私同意前）。 */
    fun init(context: Context)

    /** 正式初始化（隐私同意后）。 */
    fun setup(application: Application, flags: Int)

    /**
     * ReportManager.dispatchEvent calls this with its flags mask to decide whether this channel
     * gets the event.
     */
    fun isEnabled(flags: Int): Boolean

    fun onEvent(context: Context, eventId: String)

    fun onEventWithParams(context: Context, eventId: String, params: Map<String, String>)

    companion object {
        /** 本地日志：渠道名、事件和参数。 */
        fun logEvent(channel: String, eventId: String, params: Map<String, Any>?) {
            // Writes the channel, event id and parameter map through the shared log helper.
            log(channel, "event=$eventId params=$params")
        }
    }
}
