/*
 * A mutable event holder that reports a new message until read is set to true.
 */
package app.push

/**
 * 消息未读数变化的 EventBus 事件：read 为 true 表示一条消息已读，false 表示收到新消息。
 */
class DetailEvent {
    var read = false
}
