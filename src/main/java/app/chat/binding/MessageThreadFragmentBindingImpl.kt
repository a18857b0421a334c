package app.chat.binding

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBindingKtx
import androidx.recyclerview.widget.RecyclerView
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.chat.ui.sender_box.SenderCenterBox
import com.branelor.riodell.R
import databinding.MessageThreadFragmentBinding

/**
 * The binding of message_thread_fragment: the toolbar shows the selected thread's name, updated
 * as the view model's selected thread changes; the sender box's Send sends its text.
 */
class MessageThreadFragmentBindingImpl(view: View) : MessageThreadFragmentBinding(
    view,
    view.findViewById<Toolbar>(R.id.toolbar),
    view.findViewById<RecyclerView>(R.id.rvMessages),
    view.findViewById<RecyclerView>(R.id.recipientsRecyclerView),
    view.findViewById<EditText>(R.id.recipientsInput),
    view.findViewById<SenderCenterBox>(R.id.senderBox),
) {
    private var dirtyFlags = -1L
    private var titleStyle = 0
    private var subtitleStyle = 0

    init {
        view.tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun setTitleStyle(style: Int) {
        titleStyle = style
        invalidateAll()
    }

    override fun setSubtitleStyle(style: Int) {
        subtitleStyle = style
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        synchronized(this) { dirtyFlags = dirtyFlags or 1L }
        return true
    }

    override fun executeBindings() {
        synchronized(this) { dirtyFlags = 0L }
        val selectedThread = viewModel?.selectedThread
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, selectedThread)
        val thread = selectedThread?.value as ThreadUI?
        toolbar.title = thread?.threadName().orEmpty()
        if (titleStyle != 0) toolbar.setTitleTextAppearance(toolbar.context, titleStyle)
        if (subtitleStyle != 0) toolbar.setSubtitleTextAppearance(toolbar.context, subtitleStyle)
        // Send: the text and the attachments go to the view model, and the box is emptied; blank
        // text with no attachment is not sent.
        val model = viewModel
        senderBox.sendButton.setOnClickListener {
            val text = senderBox.messageEditText.text.toString()
            if (model != null && (text.isNotBlank() || model.attachments.value.orEmpty().isNotEmpty())) {
                model.sendMessage(text)
                senderBox.messageEditText.text.clear()
            }
        }
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirtyFlags != 0L }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 1L }
        requestRebind()
    }
}
