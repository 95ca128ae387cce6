/*
 * Callbacks for push messages: one when a message arrives and one when its notification is tapped.
 */
package app.pay

import model.Message

/**
 * 推送消息的监听：收到消息、点击通知。
 */
interface PushEventListener {
    fun onMessageReceived(notice: Message)

    fun onMessageClicked(notice: Message)
}
