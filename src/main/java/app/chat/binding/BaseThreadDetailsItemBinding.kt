package app.chat.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import bindings.RootBinding
import com.branelor.chat.ui.MessagesThreadDetailsViewModel
import participant.ChatParticipant

/**
 * The views and variables of seen_sent_message_item: a participant of a message's thread, with the
 * mark of whether the message was seen or only sent ([ThreadDetailsItemBinding] binds them).
 */
abstract class BaseThreadDetailsItemBinding(
    bindingComponent: Any?,
    root: View,
    ivContactImage: ImageView?,
    imgIsSeen: ImageView?,
    tvParticipantRole: TextView?,
    tvTeacher: TextView?
) : RootBinding(root, arrayOf(root)) {
    val ivContactImage: ImageView = ivContactImage!!
    val imgIsSeen: ImageView = imgIsSeen!!
    val tvParticipantRole: TextView = tvParticipantRole!!
    val tvTeacher: TextView = tvTeacher!!
    var mChatItem: ChatParticipant? = null
    var mSeen: Boolean? = null
    var mViewModel: MessagesThreadDetailsViewModel? = null

    fun setChatItem(chatItem: ChatParticipant?) {
        mChatItem = chatItem
        invalidateAll()
    }

    abstract fun setSeen(seen: Boolean?)

    fun setViewModel(viewModel: MessagesThreadDetailsViewModel?) {
        mViewModel = viewModel
        invalidateAll()
    }
}
