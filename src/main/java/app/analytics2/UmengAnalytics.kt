/*
 * Sends analytics to the Umeng SDK as one ReportChannel, which is enabled by bit value 2 of the
 * flags. init pre-initialises the SDK with the app key and channel from ReportManager's config.
 * setup does the full initialisation with the push secret, turns on automatic page collection and
 * child-process events, and adds SDK logging in debug mode. Each event goes to MobclickAgent and
 * is also passed to ReportChannel.logEvent under the tag "UM".
 */
package app.analytics2

import app.analytics.ReportChannel
import app.analytics.ReportManager
import android.app.Application
import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class UmengAnalytics : ReportChannel {

    override fun setup(application: Application, flags: Int) {
        val applicationContext = application.applicationContext
        UMConfigure.init(
            applicationContext, ReportManager.getReportConfig().appKey,
            ReportManager.getReportConfig().channel, UMConfigure.DEVICE_TYPE_PHONE,
            ReportManager.getReportConfig().pushSecret
        )
        // 设置页面采集场景
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        // 开启子进程事件统计
        UMConfigure.setProcessEvent(true)
        if (ReportManager.debug) {
            UMConfigure.setLogEnabled(true)
        }
    }

    // 第 2 位标记是否启用友盟统计
    override fun isEnabled(flags: Int): Boolean {
        // Only bit value 2 counts: flags 3 gives true, while flags 5 gives false.
        return (flags and 2) != 0
    }

    override fun onEvent(context: Context, eventId: String) {
        MobclickAgent.onEvent(context.applicationContext, eventId)
        // This path logs null params, whereas onEventWithParams passes its map straight to
        // ReportChannel.logEvent.
        sendEvent("UM", eventId, null)
    }

    override fun init(context: Context) {
        UMConfigure.preInit(
            context, ReportManager.getReportConfig().appKey, ReportManager.getReportConfig().channel,
        )
    }

    override fun onEventWithParams(context: Context, eventId: String, params: Map<String, String>) {
        val applicationContext = context.applicationContext
        MobclickAgent.onEvent(applicationContext, eventId, params)
        ReportChannel.logEvent("UM", eventId, params)
    }

    fun sendEvent(channel: String, eventId: String, params: Map<String, Any>?) {
        ReportChannel.logEvent(channel, eventId, params)
    }
}
