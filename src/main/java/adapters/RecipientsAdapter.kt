package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatEvent
import app.chat.CreateThreadCoroutine
import app.chat.ThreadMode
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.RecipientUI
import kotlinx.coroutines.launch

/** The people a new thread can be sent to, each by name. */
class RecipientsAdapter(private val viewModel: MessagesThreadViewModel) :
    ListAdapter<RecipientUI, RecipientsAdapter.Holder>(DIFF_CALLBACK) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val recipient = getItem(position)
        holder.name.text = recipient.fullName
        holder.itemView.setOnClickListener { pick(recipient) }
    }

    /**
     * A tapped person joins the picked recipients, unless as many are picked as a thread may
     * have, and the thread with them is looked up (RecipientItemBinding.onClick's work: that row
     * binding waits for the merged ClickHandler).
     */
    private fun pick(recipient: RecipientUI) {
        with(viewModel) {
            if (selectedRecipients.value.size == maxRecipients.value) return sendEvent(ChatEvent.RecipientLimitReached)
            if (recipient !in selectedRecipients.value) {
                recipient.isSelected.set(true)
                selectedRecipients.value += recipient
                threadStatus.value = ThreadMode.CreatingThread
            }
            viewModelScope.launch(block = CreateThreadCoroutine(viewModel, selectedRecipients.value.map { it.userId }, null))
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RecipientUI>() {
            override fun areItemsTheSame(oldItem: RecipientUI, newItem: RecipientUI) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: RecipientUI, newItem: RecipientUI) = oldItem == newItem
        }
    }
}
