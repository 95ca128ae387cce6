package app.push

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixrivia.pay.R
import model.Message
import view.ViewUtilsBase

class MessageAdapter(
    val onLinkClick: () -> Unit,
    val onDetailClick: (Int, Message) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty. MessageListHandler fills it and then notifies the adapter.
     */
    val messages by lazy(EmptyListFactory)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val root =
                LayoutInflater.from(parent.context).inflate(R.layout.item_message_top, parent, false)
            TopViewHolder(root)
        } else {
            val root =
                LayoutInflater.from(parent.context).inflate(R.layout.item_message_tx, parent, false)
            ItemViewHolder(root)
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the header at position 0.
        return messages.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // 0 is the header and 1 a message row. onCreateViewHolder inflates by the same numbers.
        return if (position == 0) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        if (holder is TopViewHolder) {
            if (itemView == null) {
                throw NullPointerException("rootView")
            }
            // The header layout's root must be an AppCompatImageView. A click on it calls
            // onLinkClick.
            itemView as AppCompatImageView
            itemView.setOnClickListener { onLinkClick.invoke() }
        } else {
            // `id` tracks the current lookup, so the exception names the first missing child view.
            var id = R.id.message
            val tvMessage = ViewUtilsBase.findChildViewById(itemView, id) as TextView?
            if (tvMessage != null) {
                id = R.id.time
                val time = ViewUtilsBase.findChildViewById(itemView, id) as TextView?
                if (time != null) {
                    id = R.id.tips
                    val tips = ViewUtilsBase.findChildViewById(itemView, id) as ImageView?
                    if (tips != null) {
                        id = R.id.title
                        val title = ViewUtilsBase.findChildViewById(itemView, id) as TextView?
                        if (title != null) {
                            itemView as ConstraintLayout
                            // Minus one skips the header: position 1 shows messages[0].
                            val itemMessage = messages[position - 1]
                            title.text = itemMessage.title
                            tips.visibility = if (itemMessage.tipsHidden) View.GONE else View.VISIBLE
                            time.text = itemMessage.time
                            tvMessage.text = itemMessage.content
                            // A new listener is made on every bind and keeps the position from
                            // that bind.
                            itemView.setOnClickListener(MessageClickListener(this, position, itemMessage))
                            return
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
        }
    }

    class TopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
