package app.push

import android.view.View
import model.Message

class MessageClickListener(
    private val adapter: MessageAdapter,
    private val position: Int,
    private val message: Message
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The position counts the header row, so it is one more than the index into messages.
        adapter.onDetailClick(position, message)
    }

}
