package app.chat.binding

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** The views of messages_list_fragment: the threads, the empty-state texts, the progress and the state line. */
abstract class FragmentMessagesBinding(
    view: View,
    val messagesRecyclerView: RecyclerView,
    val tvNoMessages: View,
    val tvCreateMessage: View,
    val wlpProgressList: View,
    /** The line MessageTextUpdater writes the list's state into. */
    @JvmField val messageText: android.widget.TextView,
) : ViewDataBinding(null, view, 0)
