package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.MessageUI
import com.branelor.riodell.R
import listeners.AttachmentActionsListener

/**
 * A thread's messages, newest first (the list is laid out from the bottom): who wrote each and
 * what. [onMessagesShown] runs each time a load of the messages has finished.
 */
class MessagesThreadAdapter(
    private val viewModel: MessagesThreadViewModel,
    private val listener: AttachmentActionsListener,
    private val onMessagesShown: () -> Unit,
) : PagingDataAdapter<MessageUI, MessagesThreadAdapter.Holder>(DIFF_CALLBACK) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val author: TextView = view.findViewById(R.id.messageAuthor)
        val content: TextView = view.findViewById(R.id.messageContent)
    }

    init {
        addLoadStateListener { states ->
            if (states.refresh is LoadState.NotLoading) onMessagesShown()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.messages_thread_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val message = getItem(position) ?: return
        holder.author.text = message.createdBy.fullName
        holder.content.text = message.content
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MessageUI>() {
            override fun areItemsTheSame(oldItem: MessageUI, newItem: MessageUI) = oldItem.deliveryId == newItem.deliveryId

            override fun areContentsTheSame(oldItem: MessageUI, newItem: MessageUI) = oldItem == newItem
        }
    }
}
