package app.push

import ba.c_2
import com.ixrivia.pay.push.MessageUnReadManager
import common.Resource

object ReadReceiptHandler : (Resource<Boolean>) -> Unit {
    override fun invoke(r: Resource<Boolean>) {
        if (!r.isSuccess()) {
            return
        }
        // Throws if a success arrives without data.
        val isSuccess = r.data!!
        // The unread count drops and the event is posted only when the data is true.
        if (isSuccess) {
            MessageUnReadManager.unreadCount--
            DetailEvent().apply {
                read = true
                c_2.b().e(this)
            }
        }
    }
}
