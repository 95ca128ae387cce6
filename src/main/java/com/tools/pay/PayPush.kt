/*
 * Holds process-wide push settings and turns a push UMessage into a Message, using extra "id" or
 * falling back to msg_id.
 */
package com.tools.pay

import app.pay.PrefStore
import com.umeng.message.entity.UMessage
import model.Message
import okhttp3.OkHttpClient

/**
 * 推送设置：开关、绑定设备令牌时附带的公共参数、推送消息到 [Message] 的转换。
 */
object PayPush {
    /** 是否初始化推送 */
    var enabled = true

    /** 绑定接口的公共查询参数（tk、appvn、pkg、lang） */
    var commonParams = ""

    /**
     * A Lazy wrapper, not a client. Callers read .value, which builds one shared OkHttpClient on
     * first use.
     */
    val httpClient = lazy { OkHttpClient() }

    /** 设置页的通知开关 */
    fun isPushEnabled(): Boolean = PrefStore.notificationSwitch

    /** 推送消息的 extra 中 "id" 为消息中心里的消息 id */
    fun toNotice(message: UMessage) =
        Message(message.extra["id"] ?: message.msg_id, message.title, message.text)
}
