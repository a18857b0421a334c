/*
 * Row holder that exposes its typed binding for item binding.
 */
package app.dining.ui

import bindings.DiningListItemBinding
import base.BaseViewHolder

internal class DiningViewHolder(val binding: DiningListItemBinding) : BaseViewHolder(binding)
