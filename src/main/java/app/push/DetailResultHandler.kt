package app.push

import androidx.lifecycle.viewModelScope
import com.ixrivia.pay.push.MessageDetailActivity
import common.Resource
import kotlinx.coroutines.launch
import model.Message

class DetailResultHandler(
    private val activity: MessageDetailActivity
) : (Resource<Message>) -> Unit {
    override fun invoke(r: Resource<Message>) {
        // Failed results and successes without data are ignored.
        if (!r.isSuccess()) {
            return
        }
        val msg = r.data ?: return
        activity.bindMessage(msg)
        val viewModel = activity.viewModel
        val messageId = activity.messageId
        // Marked as read only when the activity has a message id. The call runs in viewModelScope.
        if (messageId != null) {
            viewModel.viewModelScope.launch { viewModel.readMessage(messageId) }
        }
    }
}
