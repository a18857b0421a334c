/*
 * Holds a plain list row binding, whose item the adapter sets directly.
 */
package selection.dialog

import base.BaseViewHolder
import databinding.SelectionDialogListItemBinding

class ItemViewHolder(val binding: SelectionDialogListItemBinding) : BaseViewHolder(binding)
