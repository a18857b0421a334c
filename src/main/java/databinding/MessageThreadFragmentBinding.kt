package databinding

import android.view.View
import android.widget.EditText
import com.branelor.riodell.R
import com.google.android.material.chip.ChipGroup
import androidx.appcompat.widget.Toolbar
import bindings.RootBinding
import androidx.recyclerview.widget.RecyclerView
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.sender_box.SenderCenterBox

/**
 * The views of message_thread_fragment that the thread screen reads: its toolbar (the thread's
 * name), the messages, the recipients of a new thread with their search field, and the sender box.
 */
abstract class MessageThreadFragmentBinding(
    view: View,
    val toolbar: Toolbar,
    val messagesRecyclerView: RecyclerView,
    val recipientsRecyclerView: RecyclerView,
    val recipientsInput: EditText,
    val senderBox: SenderCenterBox,
) : RootBinding(view, arrayOf(view), 4) {
    var viewModel: MessagesThreadViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    // Named by the thread's callback (MessagesThreadCallback): the messages under the name it
    // uses, the recipients' chips and search field, the title, participants and translation credits.
    val rvMessages: RecyclerView get() = messagesRecyclerView
    val inputEditText: EditText get() = recipientsInput
    val chipGroup: com.google.android.material.chip.ChipGroup get() = root.findViewById(com.branelor.riodell.R.id.chipGroup)
    val toolbarTitle: android.widget.TextView get() = root.findViewById(com.branelor.riodell.R.id.headerTitle)
    val participantsText: android.widget.TextView get() = root.findViewById(com.branelor.riodell.R.id.headerSubtitle)
    val translationAtribution: android.widget.TextView get() = root.findViewById(com.branelor.riodell.R.id.translationAtribution)
    val ivGoogleAttribution: android.widget.ImageView get() = root.findViewById(com.branelor.riodell.R.id.ivGoogleAttribution)

    /** The text appearance of the thread's name. */
    abstract fun setTitleStyle(style: Int)

    /** The text appearance of the line under the name. */
    abstract fun setSubtitleStyle(style: Int)
}
