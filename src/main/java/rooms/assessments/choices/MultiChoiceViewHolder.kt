package rooms.assessments.choices

import com.branelor.app.util.BaseViewHolder
import com.branelor.riodell.databinding.MultiChoiceSimpleItemBinding

/**
 * Holds a multi-choice binding and exposes it so the adapter can bind it.
 */
class MultiChoiceViewHolder(val binding: MultiChoiceSimpleItemBinding) : BaseViewHolder(binding)
