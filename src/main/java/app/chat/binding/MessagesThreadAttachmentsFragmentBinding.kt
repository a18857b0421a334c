package app.chat.binding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import bindings.RootBinding
import com.branelor.riodell.R

/** The binding of messages_thread_attachments_fragment; the screen fills its views, nothing is bound. */
class MessagesThreadAttachmentsFragmentBinding(view: View) : RootBinding(view) {
    val toolbar: Toolbar = view.findViewById(R.id.toolbar)
    val attachmentsList: RecyclerView = view.findViewById(R.id.attachmentsList)
}
