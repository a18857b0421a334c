package app.chat.binding

import android.view.View
import android.widget.TextView
import bindings.RootBinding
import androidx.recyclerview.widget.RecyclerView
import com.branelor.chat.ui.MessagesThreadDetailsViewModel
import com.branelor.chat.ui.models.MessageUI
import com.branelor.riodell.R

/**
 * The binding of fragment_message_details: the message's title, its replies and the messages
 * with attachments; the fragment fills them.
 */
class FragmentMessageDetailsBinding(view: View) : RootBinding(view) {
    val detailsMessagesContainer: View = view.findViewById(R.id.detailsMessagesContainer)
    val detailsMessagesTitle: TextView = view.findViewById(R.id.detailsMessagesTitle)
    val messagesRepliesList: RecyclerView = view.findViewById(R.id.messagesRepliesList)
    val messagesRepliesList2: RecyclerView = view.findViewById(R.id.messagesRepliesList2)
    var viewModel: MessagesThreadDetailsViewModel? = null
    var detailThreadData: MessageUI? = null
}
