/*
 * Adapts a question's choices for a dropdown. getView always returns a header bound to the view
 * model and question id, and getDropDownView returns one choice row per item. Both reuse views by
 * reading their holder back from the view tag. Each choice row swaps out its previous bind's
 * observer before observing the new choice's selected state, with the holder as lifecycle owner.
 */
package rooms.assessments.choices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import androidx.databinding.DataBindingUtil
import com.branelor.riodell.R
import com.branelor.riodell.databinding.DropdownChoiceItemBinding
import com.branelor.riodell.databinding.DropdownHeaderItemBinding
import com.branelor.rooms.assessments.model.AssessmentChoice
import com.branelor.rooms.assessments.model.AssessmentQuestion
import com.branelor.rooms.assessments.model.QuestionType
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentViewModel

class DropdownChoicesAdapter(private val viewModel: SubmitAssessmentViewModel) : BaseAdapter() {

    /**
     * Must be set before the first view is inflated; both view methods read it only when creating
     * a new view.
     */
    lateinit var question: AssessmentQuestion
    /**
     * The caller fills this list; the adapter indexes it directly and does not itself notify
     * anyone of changes.
     */
    val items = ArrayList<AssessmentChoice>()
    private val detachObservers = HashMap<DropdownChoiceViewHolder, () -> Unit>()

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getDropDownView(position: Int, convertedView: View?, parent: ViewGroup?): View {
        val holder: DropdownChoiceViewHolder

        // Turn off the list's own selection handling
        (parent as? ListView)?.also {
            if (it.choiceMode != ListView.CHOICE_MODE_NONE) {
                it.choiceMode = ListView.CHOICE_MODE_NONE
            }
        }

        if (convertedView == null) {
            val binding: DropdownChoiceItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent!!.context),
                R.layout.dropdown_choice_item,
                parent,
                false
            )
            binding.viewModel = viewModel

            // Set only when the row is inflated, so a reused row keeps the flag from the question
            // that was current at that time.
            binding.isSingleChoice = question.type == QuestionType.QUESTION_TYPE_SINGLE_CHOICE

            holder = DropdownChoiceViewHolder(binding)
            holder.root.tag = holder

        } else {
            // The cast relies on every converted view carrying the holder tag set above.
            holder = convertedView.tag as DropdownChoiceViewHolder
        }

        detachObservers.remove(holder)?.invoke()
        val item = items[position]
        holder.binding.choice = item
        // The holder is the lifecycle owner, and the previous bind's observer is removed first.
        val selectedState = holder.binding.viewModel?.answerSelectedState(item)
        val observer = dropdownChooserObserver(holder)
        selectedState?.observe(
            holder,
            observer
        )
        detachObservers[holder] = { selectedState?.removeObserver(observer) }

        return holder.root
    }

    override fun getView(position: Int, convertedView: View?, parent: ViewGroup?): View {
        val holder: HeaderViewHolder

        if (convertedView == null) {
            val binding: DropdownHeaderItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent!!.context),
                R.layout.dropdown_header_item,
                parent,
                false
            )
            binding.viewModel = viewModel
            // Like the flag above, the question id is bound only at inflation; position is
            // ignored, so the same header comes back for any position passed.
            binding.questionId = question.id

            holder = HeaderViewHolder(binding)
            holder.root.tag = holder
        } else {
            holder = convertedView.tag as HeaderViewHolder
        }

        return holder.root
    }

}
