package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.branelor.chat.ui.MessagesThreadDetailsViewModel
import com.branelor.chat.ui.models.MessageUI
import com.branelor.riodell.R

/**
 * The messages of a message's details: who wrote each, and its text ([replies]) or the name of its
 * first attachment (the messages with attachments).
 */
class MessageAdapter(private val viewModel: MessagesThreadDetailsViewModel, private val replies: Boolean) :
    ListAdapter<MessageUI, MessagesThreadAdapter.Holder>(MessagesThreadAdapter.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MessagesThreadAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.messages_thread_item, parent, false))

    override fun onBindViewHolder(holder: MessagesThreadAdapter.Holder, position: Int) {
        val message = getItem(position)
        holder.author.text = message.createdBy.fullName
        holder.content.text = if (replies || message.attachments.isEmpty()) message.content else message.attachments.first().name
    }
}
