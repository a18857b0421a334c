package rooms.assessments.choices

import com.branelor.app.util.BaseViewHolder
import com.branelor.riodell.databinding.SingleChoiceSimpleItemBinding

/**
 * Holds a single-choice binding and exposes it so the adapter can bind it.
 */
class SingleChoiceViewHolder(val binding: SingleChoiceSimpleItemBinding) : BaseViewHolder(binding)
