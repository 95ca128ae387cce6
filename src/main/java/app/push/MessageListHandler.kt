package app.push

import app.pay2.VipManager
import com.ixrivia.pay.push.MessageListActivity
import common.Resource
import model.Message

class MessageListHandler(
    private val activity: MessageListActivity
) : (Resource<List<Message>>) -> Unit {
    override fun invoke(r: Resource<List<Message>>) {
        if (!r.isSuccess()) {
            return
        }
        // While autoLoad is false, the page view is reported and non-empty data replaces the whole
        // list. autoLoad turns true only then, so an empty result keeps later calls on this path.
        if (!activity.autoLoad) {
            VipManager.reportCallback?.invoke(
                "show_noti_list_page",
                "noti_list_page",
                "noti_list_page",
                2
            )
            val messages = r.data
            if (!messages.isNullOrEmpty()) {
                val binding = activity.binding
                val adapter = binding.recyclerView.adapter as MessageAdapter
                val itemList = adapter.messages
                itemList.clear()
                itemList.addAll(messages)
                adapter.notifyDataSetChanged()
                activity.autoLoad = true
            }
        } else {
            // Once autoLoad is true, results are appended after the existing messages (below the
            // header row at position 0).
            val messages = r.data
            if (messages != null) {
                val binding = activity.binding
                val adapter = binding.recyclerView.adapter as MessageAdapter
                val start = adapter.messages.size
                adapter.messages.addAll(messages)
                adapter.notifyItemRangeInserted(start + 1, messages.size)
            }
        }
        // Cleared on every successful result. A failed one returns early and leaves it unchanged.
        activity.loadingMore = false
    }
}
