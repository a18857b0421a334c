package databinding

import android.view.View
import android.widget.EditText
import com.branelor.riodell.R
import com.google.android.material.chip.ChipGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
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
) : ViewDataBinding(null, view, 1) {
    var viewModel: MessagesThreadViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    /** The picked recipients of a new thread, a chip each, and the field their names are typed in. */
    val chipGroup: ChipGroup get() = root.findViewById(R.id.chipGroup)
    val inputEditText: EditText get() = recipientsInput

    /** The text appearance of the thread's name. */
    abstract fun setTitleStyle(style: Int)

    /** The text appearance of the line under the name. */
    abstract fun setSubtitleStyle(style: Int)
}
