/*
 * Binds a multiple-selection question row and shows or clears its required-answer error. Each bind
 * resets the holder and builds a new MultipleChoiceAdapter. That adapter's callback asks the view
 * model to mark the question dirty and toggles the error styling from the result. Finally, bind
 * applies the view model's current required-question errors.
 */
package app.forms.ui

import android.view.View
import androidx.core.graphics.toColorInt
import com.branelor.riodell.R
import databinding.OptionQuestionBinding
import questions.MultipleSelectionQuestion
import util.isNotNullOrEmpty

class OptionQuestionViewHolder(val adapter: QuestionsAdapter, val binding: OptionQuestionBinding) :
    QuestionViewHolder(adapter, binding) {

    /**
     * The accent color is set on the prompt once, at creation; an empty accent leaves the prompt's
     * own color.
     */
    init {
        if (adapter.accentColor.isNotNullOrEmpty())
            binding.questionPrompt.setTextColor(adapter.accentColor.toColorInt())
    }

    fun bind(question: MultipleSelectionQuestion) {
        reset()
        binding.item = question
        // The choice adapter's callback reads adapterPosition when it fires, so the QuestionItem
        // carries the row's position at that moment.
        binding.optionChoices.adapter = MultipleChoiceAdapter(
            3,
            question,
            adapter.accentColor,
            adapter.viewModel
        ) { _ ->
            if (adapter.viewModel.markQuestionDirty(QuestionItem(question, adapterPosition))) {
                // A true result shows the error text and the error border on the choices layout. A
                // false result hides the text and removes the background.
                if (adapter.accentColor.isNotNullOrEmpty())
                    binding.questionPrompt.setTextColor(adapter.accentColor.toColorInt())
                binding.questionError.visibility = View.VISIBLE
                binding.optionChoicesLayout.background = androidx.core.content.ContextCompat.getDrawable(
                    binding.root.context, R.drawable.question_error_border
                )
            } else {
                binding.questionError.visibility = View.GONE
                binding.optionChoicesLayout.background = null
            }
        }.also { it.submitList(question.choices) }

        // Handle error state
        adapter.viewModel.requiredQuestionErrors.value?.let { errorQuestions ->
            if (errorQuestions.contains(QuestionItem(question, adapterPosition))) {
                // Reached only when requiredQuestionErrors is set. Membership depends on
                // QuestionItem equality, since a new item is built for the lookup.
                if (adapter.accentColor.isNotNullOrEmpty())
                    binding.questionPrompt.setTextColor(adapter.accentColor.toColorInt())
                // This uses the same styling as the selection callback, so both paths leave the
                // row looking the same.
                binding.questionError.visibility = View.VISIBLE
                binding.optionChoicesLayout.background = androidx.core.content.ContextCompat.getDrawable(
                    binding.root.context, R.drawable.question_error_border
                )
            } else {
                binding.questionError.visibility = View.GONE
                binding.optionChoicesLayout.background = null
            }
        }
    }
}
