/*
 * Shows one assessment question's choices in a list, with single-choice rows for single-choice
 * questions and multi-choice rows otherwise, all bound to the shared SubmitAssessmentViewModel. On
 * each bind, the adapter first detaches the observer the holder got at its previous bind. It then
 * observes the view model's selected state for the new choice, with the holder as lifecycle owner,
 * and stores a closure that undoes that.
 */
package rooms.assessments.choices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.branelor.app.forms.ui.OptionDiffCallback
import com.branelor.app.util.BaseListAdapter
import com.branelor.app.util.BaseViewHolder
import com.branelor.riodell.R
import com.branelor.riodell.databinding.MultiChoiceSimpleItemBinding
import com.branelor.riodell.databinding.SingleChoiceSimpleItemBinding
import com.branelor.rooms.assessments.model.AssessmentChoice
import com.branelor.rooms.assessments.model.AssessmentQuestion
import com.branelor.rooms.assessments.model.QuestionType
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentViewModel

class ChoicesListAdapter(private val viewModel: SubmitAssessmentViewModel) :
    BaseListAdapter<AssessmentChoice>(diffCallback) {

    /**
     * Must be assigned before the first onCreateViewHolder call, because reading an unset lateinit
     * throws; its type picks the row layout.
     */
    lateinit var question: AssessmentQuestion
    /**
     * Keyed by holder, so each holder keeps at most one registered observer; the entry is replaced
     * on every bind.
     */
    private val detachObservers = HashMap<BaseViewHolder, () -> Unit>()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewHolder = holder
        val item = getItem(position) ?: return
        // Detaching first stops a recycled holder from reacting to the selected state of the
        // choice it showed before.
        detachObservers.remove(viewHolder)?.invoke()

        when (viewHolder) {
            is SingleChoiceViewHolder -> {
                viewHolder.binding.choice = item

                // The holder acts as lifecycle owner, and the previous bind's observer is removed first.
                val selectedState = viewHolder.binding.viewModel?.answerSelectedState(item)
                val observer = listViewHolderObserver(viewHolder)
                selectedState?.observe(viewHolder, observer)
                detachObservers[viewHolder] = { selectedState?.removeObserver(observer) }
            }

            is MultiChoiceViewHolder -> {
                viewHolder.binding.choice = item
                val selectedState = viewHolder.binding.viewModel?.answerSelectedState(item)
                val observer = multiListViewHolderObserver(viewHolder)
                selectedState?.observe(viewHolder, observer)
                detachObservers[viewHolder] = { selectedState?.removeObserver(observer) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType is ignored and question.type alone decides, so every row in one adapter is the
        // same kind; any type other than single choice gets the multi-choice layout.
        return when (question.type) {
            QuestionType.QUESTION_TYPE_SINGLE_CHOICE -> {
                val binding: SingleChoiceSimpleItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.single_choice_simple_item,
                    parent,
                    false
                )

                // onBindViewHolder reads this back through binding.viewModel to get the selected
                // state.
                binding.viewModel = viewModel
                SingleChoiceViewHolder(binding)
            }

            else -> {
                val binding: MultiChoiceSimpleItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.multi_choice_simple_item,
                    parent,
                    false
                )

                binding.viewModel = viewModel

                MultiChoiceViewHolder(binding)
            }
        }
    }

    companion object {
        private val diffCallback = OptionDiffCallback<AssessmentChoice>()
    }

}
