/*
 * Holds a dropdown choice binding and exposes it so the adapter can bind it.
 */
package rooms.assessments.choices

import app.util.BindingLifecycleHolder
import com.branelor.riodell.databinding.DropdownChoiceItemBinding

class DropdownChoiceViewHolder(val binding: DropdownChoiceItemBinding) :
    BindingLifecycleHolder(binding)
