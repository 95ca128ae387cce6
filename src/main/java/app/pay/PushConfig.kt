package app.pay

/**
 * Groups the push app key, message secret and an optional event listener.
 */
data class PushConfig(
    val appKey: String,
    val messageSecret: String,
    val pushMessageHandler: PushEventListener?,
)
