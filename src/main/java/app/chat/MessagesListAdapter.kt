/*
 * Shows the class's paged threads in rows of messages_list_item, one per ThreadUI, with its title
 * and last message. PagingDataAdapter compares each new page with the old through DIFF_CALLBACK
 * and redraws only the rows that changed.
 */
package app.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.chat.ui.MessagesListViewModel
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.riodell.R

/** The class's threads; a tap opens the thread through the view model. */
class MessagesListAdapter(private val viewModel: MessagesListViewModel) :
    PagingDataAdapter<ThreadUI, MessagesListAdapter.Holder>(DIFF_CALLBACK) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.threadTitle)
        val lastMessage: TextView = view.findViewById(R.id.lastMessage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.messages_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // getItem gives null for a position not loaded yet (a placeholder), and the row is then
        // left without new text or a click listener.
        val item = getItem(position) ?: return
        holder.title.text = item.title
        holder.lastMessage.text = item.lastMessage
        // The listener is set on every bind, so a recycled row opens the thread it shows now.
        holder.itemView.setOnClickListener { viewModel.openThread(item) }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ThreadUI>() {
            // The same id marks the same thread, so an updated thread is redrawn in place rather
            // than removed and inserted.
            override fun areItemsTheSame(oldItem: ThreadUI, newItem: ThreadUI) = oldItem.id == newItem.id

            // Any difference that ThreadUI's equals sees rebinds the row.
            override fun areContentsTheSame(oldItem: ThreadUI, newItem: ThreadUI) = oldItem == newItem
        }
    }
}
