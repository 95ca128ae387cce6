package app.push

import android.view.View
import model.Message

class MessageClickListener(
    private val owner: MessageAdapter,
    private val position: Int,
    private val content: Message
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The position counts the header row, so it is one more than the index into messages.
        owner.onDetailClick(position, content)
    }

}
