package rooms.assessments.choices

import androidx.lifecycle.Observer

/** A single-choice row shows its choice checked while the view model has it selected. */
fun listViewHolderObserver(holder: SingleChoiceViewHolder) = Observer<Boolean> { holder.binding.selected = it }

/** A multiple-choice row shows its choice checked while the view model has it selected. */
fun multiListViewHolderObserver(holder: MultiChoiceViewHolder) = Observer<Boolean> { holder.binding.selected = it }

/** A dropdown row shows its choice checked while the view model has it selected. */
fun dropdownChooserObserver(holder: DropdownChoiceViewHolder) = Observer<Boolean> { holder.binding.selected = it }
