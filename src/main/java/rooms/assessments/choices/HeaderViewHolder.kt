package rooms.assessments.choices

import app.util.BindingLifecycleHolder
import com.branelor.riodell.databinding.DropdownHeaderItemBinding

/**
 * Wraps a dropdown header binding in a BindingLifecycleHolder for view reuse.
 */
class HeaderViewHolder(binding: DropdownHeaderItemBinding) : BindingLifecycleHolder(binding)
