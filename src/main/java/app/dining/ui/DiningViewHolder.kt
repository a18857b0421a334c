package app.dining.ui

import bindings.DiningListItemBinding
import common.BaseViewHolder

/**
 * The binding is public so DiningAdapter can assign the item and run pending bindings.
 */
internal class DiningViewHolder(val binding: DiningListItemBinding) : BaseViewHolder(binding)
