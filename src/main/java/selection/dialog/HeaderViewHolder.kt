/*
 * Holds a header row's data binding and sets a FeedFilter as its bound item.
 */
package selection.dialog

import app.navigation.FeedFilter
import base.BaseViewHolder
import databinding.SelectionDialogListHeaderBinding

class HeaderViewHolder(val binding: SelectionDialogListHeaderBinding) : BaseViewHolder(binding) {
    fun bind(item: FeedFilter) {
        binding.item = item
    }
}
