/*
 * Binds each row as a data-bound recipient_list_item. onBindViewHolder gives the binding its
 * recipient and the shared view model, then applies the binding at once. The diff treats rows with
 * the same id as the same person and redraws a row when its RecipientUI is no longer equal to the
 * old one.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.binding.RecipientItemBinding
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.riodell.R

/**
 * The people a new thread can be sent to, each a recipient_list_item row (RecipientItemBinding,
 * whose tap picks the person).
 */
class RecipientsAdapter(private val viewModel: MessagesThreadViewModel) :
    ListAdapter<RecipientUI, RecipientsAdapter.Holder>(DIFF_CALLBACK) {

    class Holder(val binding: RecipientItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recipient_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * The recipient and the view model are both set before executePendingBindings, so the
         * binding's expressions can use both in a single pass.
         */
        holder.binding.setRecipientUI(getItem(position))
        holder.binding.setViewModel(viewModel)
        /**
         * Applies the new values now instead of on the next frame. A recycled row then never shows
         * the previous recipient, and it is measured with its real content.
         */
        holder.binding.executePendingBindings()
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RecipientUI>() {
            // Identity rests on id alone. A recipient whose other fields changed keeps its row and
            // is redrawn, not removed and inserted.
            override fun areItemsTheSame(oldItem: RecipientUI, newItem: RecipientUI) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: RecipientUI, newItem: RecipientUI) = oldItem == newItem
        }
    }
}
