package rooms.assessments.choices

import androidx.lifecycle.Observer
import app.callbacks.MultiLambda

/** A single-choice row shows its choice checked while the view model has it selected. */
fun listViewHolderObserver(holder: SingleChoiceViewHolder) = Observer<Boolean> { MultiLambda(11, holder).invoke(it) }

/** A multiple-choice row shows its choice checked while the view model has it selected. */
fun multiListViewHolderObserver(holder: MultiChoiceViewHolder) = Observer<Boolean> { MultiLambda(10, holder).invoke(it) }

/** A dropdown row shows its choice checked while the view model has it selected. */
fun dropdownChooserObserver(holder: DropdownChoiceViewHolder) = Observer<Boolean> { MultiLambda(9, holder).invoke(it) }
