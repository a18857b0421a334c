/*
 * Paging adapter that inflates one data-bound row per ItemEntry and gives every row the shared
 * view model and fixed title and body text appearances. It forwards attach and detach to the
 * holder so the holder's lifecycle follows window visibility.
 */
package app.dining.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import bindings.DiningListItemBinding
import com.branelor.media.dining.ui.DiningViewModel
import com.branelor.riodell.R
import entries.ItemEntry

internal class DiningAdapter(private val viewModel: DiningViewModel) : PagingDataAdapter<ItemEntry, DiningViewHolder>(
  diffCallback = DIFF_CALLBACK
) {
  override fun onBindViewHolder(holder: DiningViewHolder, position: Int) {
    val item = getItem(position)
    holder.binding.item = item
    // Applies the binding right away so the row shows this item before it is measured.
    holder.binding.executePendingBindings()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiningViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val binding = DiningListItemBinding.inflate(
      inflater,
      parent,
      false,
    )
    binding.viewModel = viewModel
    binding.titleTextAppearance = R.style.TextAppearance_Branelor_H4
    binding.bodyTextAppearance = R.style.TextAppearance_Branelor_Body1

    return DiningViewHolder(binding)
  }

  override fun onViewAttachedToWindow(holder: DiningViewHolder) {
    holder.onAttachedToWindow()
  }

  override fun onViewDetachedFromWindow(holder: DiningViewHolder) {
    holder.wasDetached = true
    // Detached rows fall back to CREATED.
    holder.lifecycleRegistry.currentState = Lifecycle.State.CREATED
  }

  companion object {
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ItemEntry>() {
      // The same id marks the same row, so DiffUtil updates that row in place; content equality
      // then decides whether it rebinds.
      override fun areItemsTheSame(oldItem: ItemEntry, newItem: ItemEntry) = oldItem.id == newItem.id

      override fun areContentsTheSame(oldItem: ItemEntry, newItem: ItemEntry) = oldItem == newItem
    }
  }
}
