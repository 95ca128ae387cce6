package app.push

import com.ixrivia.pay.push.MessageUnReadManager
import common.Resource
import org.greenrobot.eventbus.EventBus

object ReadReceiptHandler : (Resource<Boolean>) -> Unit {
    override fun invoke(r: Resource<Boolean>) {
        if (!r.isSuccess()) {
            return
        }
        // Throws if a success arrives without data.
        val markedRead = r.data!!
        // The unread count drops and the event is posted only when the data is true.
        if (markedRead) {
            MessageUnReadManager.unreadCount--
            DetailEvent().apply {
                read = true
                EventBus.getDefault().post(this)
            }
        }
    }
}
