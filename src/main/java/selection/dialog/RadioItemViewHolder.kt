/*
 * Holds a radio-style row binding and sets a FeedFilter as its bound item.
 */
package selection.dialog

import app.navigation.FeedFilter
import base.BaseViewHolder
import databinding.SelectionDialogRadioListItemBinding

class RadioItemViewHolder(val binding: SelectionDialogRadioListItemBinding) : BaseViewHolder(binding) {
    fun bind(item: FeedFilter) {
        binding.item = item
    }
}
