package app.push

import com.ixrivia.pay.push.MessageUnReadManager

class ObserverFactory(private val manager: MessageUnReadManager) : () -> UnReadObserver {
    override fun invoke(): UnReadObserver {
        // Each call creates a new observer bound to the same manager.
        return UnReadObserver(manager)
    }

}
