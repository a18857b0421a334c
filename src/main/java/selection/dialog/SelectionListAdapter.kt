/*
 * Shows FeedFilter items in the selection dialog as one of three row kinds. getItemViewType turns
 * each item into a layout id. onCreateItemViewHolder turns that id into a holder, choosing a radio
 * row over a plain row when the view model's isSingleSelection is true. onBindViewHolder then sets
 * the item on whichever holder was made. Plain and radio row bindings also receive the view model.
 */
package selection.dialog

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.forms.ui.OptionDiffCallback
import app.navigation.FeedFilter
import base.BaseListAdapter
import base.BaseViewHolder
import com.branelor.riodell.R
import databinding.SelectionDialogListHeaderBinding
import databinding.SelectionDialogListItemBinding
import databinding.SelectionDialogRadioListItemBinding
import util.orFalse

class SelectionListAdapter(val viewModel: SelectionDialogViewModel) :
    BaseListAdapter<FeedFilter, BaseViewHolder>(DIFF_CALLBACK) {

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).id) {
            // An id of 0 marks a header: items with ids 0, 5 and 6 give one header followed by two
            // item rows.
            0L -> R.layout.selection_dialog_list_header
            else -> R.layout.selection_dialog_list_item
        }
    }

    override fun onCreateItemViewHolder(parent: RecyclerView, viewType: Int): BaseViewHolder {
        return when (viewType) {
            R.layout.selection_dialog_list_item -> {
                // A null isSingleSelection counts as false through orFalse and yields the plain
                // row. The value is read only when a holder is created.
                when (viewModel.isSingleSelection.value.orFalse()) {
                    true -> RadioItemViewHolder(
                        SelectionDialogRadioListItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        ).apply { viewModel = this@SelectionListAdapter.viewModel }
                    )
                    else -> ItemViewHolder(
                        SelectionDialogListItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        ).also { it.viewModel = viewModel }
                    )
                }
            }
            R.layout.selection_dialog_list_header -> HeaderViewHolder(
                SelectionDialogListHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> throw IllegalStateException()
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> {
                // ItemViewHolder has no bind method, so the item is written to its binding here.
                holder.binding.item = getItem(position)
            }
            is RadioItemViewHolder -> {
                holder.bind(getItem(position))
            }
            is HeaderViewHolder -> {
                holder.bind(getItem(position))
            }
        }
    }

    companion object {
        val DIFF_CALLBACK = OptionDiffCallback<Any>(14)
    }
}
