package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.MessageUI
import com.branelor.riodell.R
import listeners.AttachmentActionsListener
import app.chat.attachments.AttachmentGravity
import app.chat.attachments.MessageAttachmentsAdapter
import app.chat.listeners.AttachmentActionListener
import app.files.AttachmentType
import attachments.model.AttachmentItem
import com.branelor.attachments.provider.domain.Attachment

/**
 * A thread's messages, newest first (the list is laid out from the bottom): who wrote each and
 * what, and how a message sent from here went. [onMessagesShown] runs each time a load of the messages has finished.
 */
class MessagesThreadAdapter(
    private val viewModel: MessagesThreadViewModel,
    private val listener: AttachmentActionsListener,
    private val onMessagesShown: () -> Unit,
) : PagingDataAdapter<MessageUI, MessagesThreadAdapter.Holder>(DIFF_CALLBACK) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val author: TextView = view.findViewById(R.id.messageAuthor)
        val content: TextView = view.findViewById(R.id.messageContent)
        val status: TextView = view.findViewById(R.id.messageStatus)
        val reported: TextView = view.findViewById(R.id.messageReported)

        /** A message sent from here shows as sending, sent or failed; a tap on a failed one offers to send it again or delete it. */
        fun bind(message: MessageUI, viewModel: MessagesThreadViewModel) {
            author.text = message.createdBy.fullName
            // A message translated here shows its translation; a reported one says so (jobs 43, 44).
            content.text = if (message.translated) message.contentTranslation else message.content
            reported.isVisible = message.isFlagged
            // A long press opens the message's options (MessagesThreadCallback mode 9).
            itemView.setOnLongClickListener { viewModel.messageOptions.tryEmit(message) }
            val delivery = viewModel.messagesThreadRepository.outgoingMessages.value[message.deliveryId]?.status
            status.isVisible = delivery != null
            status.setText(when (delivery) { 1 -> R.string.message_sending; 2 -> R.string.message_failed; else -> R.string.message_sent })
            // A tap on a message the server has opens its details (t_2 case 8's MessageEvent.Details).
            itemView.setOnClickListener(when {
                delivery == 2 -> View.OnClickListener { viewModel.handleAction(app.chat.OpenFailedMessageOptions(message)) }
                message.id.isNotEmpty() -> View.OnClickListener { viewModel.viewModelScope.launch { viewModel.navigationEvents.emit(app.chat.MessageEvent.Details(message)) } }
                else -> null
            })
        }
    }

    init {
        addLoadStateListener { states ->
            if (states.refresh is LoadState.NotLoading) onMessagesShown()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.messages_thread_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(getItem(position) ?: return, viewModel)
        holder.showAttachments(getItem(position)!!, viewModel, listener)
    }

    /** A row changed with the message as its payload (MessagesThreadCallback mode 6) shows that message. */
    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        val changed = payloads.lastOrNull() as? MessageUI ?: return onBindViewHolder(holder, position)
        holder.bind(changed, viewModel)
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MessageUI>() {
            override fun areItemsTheSame(oldItem: MessageUI, newItem: MessageUI) = oldItem.deliveryId == newItem.deliveryId

            override fun areContentsTheSame(oldItem: MessageUI, newItem: MessageUI) = oldItem == newItem
        }
    }
}

/** The open thread's messages sent from here that the server has not taken yet, below the loaded ones. */
class UnsentMessagesAdapter(private val viewModel: MessagesThreadViewModel) :
    ListAdapter<MessageUI, MessagesThreadAdapter.Holder>(MessagesThreadAdapter.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MessagesThreadAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.messages_thread_item, parent, false))

    override fun onBindViewHolder(holder: MessagesThreadAdapter.Holder, position: Int) = holder.bind(getItem(position), viewModel)
}

// Jobs 40-41: a message's attachments in its row; a tap opens one, its options button shows its options.
fun MessagesThreadAdapter.Holder.showAttachments(message: MessageUI, viewModel: MessagesThreadViewModel, listener: AttachmentActionsListener) {
    val mine = message.createdBy.userId == viewModel.roomsInfo.userId
    fun attachment(item: AttachmentItem) = Attachment(item.id, public_url = item.url, file_name = item.name, mime_type = item.mimeType)
    val adapter = MessageAttachmentsAdapter(viewModel, message, if (mine) AttachmentGravity.END else AttachmentGravity.START, object : AttachmentActionListener {
        override fun onAttachmentClick(item: AttachmentItem) = listener.openAttachment(attachment(item))
        override fun onOptionsClick(item: AttachmentItem) = listener.showAttachmentOptions(message, attachment(item), mine)
    })
    adapter.submitList(message.attachments.map { AttachmentItem(it.id, it.name, it.url, it.contentType, AttachmentType.resolve(it.contentType)) })
    itemView.findViewById<RecyclerView>(R.id.messageAttachments).apply {
        isVisible = message.attachments.isNotEmpty()
        this.adapter = adapter
    }
}
