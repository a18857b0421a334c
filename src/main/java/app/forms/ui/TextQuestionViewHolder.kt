/*
 * Binds a phone-number question to a text input row. The constructor applies the accent color and
 * attaches a text watcher, touch listener, scrolling and editor action listener to the answer
 * field, once per holder. bind resets the holder, sets the item, applies the question's length
 * limit and shows or clears the error state.
 */
package app.forms.ui

import android.text.InputFilter
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.core.graphics.toColorInt
import com.branelor.riodell.R
import databinding.TextQuestionBinding
import questions.PhoneNumberQuestion
import util.isNotNullOrEmpty
import util.isPositive
import watchers.TextChangeWatcher

class TextQuestionViewHolder(val adapter: QuestionsAdapter, val binding: TextQuestionBinding) :
    QuestionViewHolder(adapter, binding) {

    companion object {
        const val viewType = 0
    }

    init {
        if (adapter.accentColor.isNotNullOrEmpty()) {
            binding.textQuestionPrompt.setTextColor(adapter.accentColor.toColorInt())
            binding.textQuestionIn.setBoxStrokeColor(adapter.accentColor.toColorInt())
        }

        // Listeners are attached in init rather than in bind, so a reused holder does not stack
        // extra watchers on the field.
        binding.etAnswerResponse.addTextChangedListener(TextChangeWatcher(2, this, adapter))
        binding.etAnswerResponse.setOnTouchListener(TouchListener(2))

        // Text longer than the field can scroll inside it.
        binding.etAnswerResponse.movementMethod = ScrollingMovementMethod()
        binding.etAnswerResponse.setOnEditorActionListener(EditorActionListener(this, 1))
    }

    fun bind(question: PhoneNumberQuestion) {
        reset()
        binding.item = question

        // A positive maxLength caps input, e.g. 10 allows ten characters. Zero or less sets no
        // filters, which also drops a cap left over from an earlier bind.
        if (question.maxLength.isPositive())
            binding.etAnswerResponse.filters = arrayOf(InputFilter.LengthFilter(question.maxLength))
        else
            binding.etAnswerResponse.filters = emptyArray<InputFilter>()

        adapter.viewModel.requiredQuestionErrors.value?.let {
            // Runs only when requiredQuestionErrors is set. The error flag comes from
            // question.hasError(), not from that value.
            if (question.hasError()) {
                if (adapter.accentColor.isNotNullOrEmpty()) {
                    binding.textQuestionPrompt.setTextColor(adapter.accentColor.toColorInt())
                    binding.textQuestionIn.setBoxStrokeColor(adapter.accentColor.toColorInt())
                }
                // An error shows as visible error text plus an error border around the input
                // layout. Otherwise the text is hidden and the background removed.
                binding.textQuestionError.visibility = View.VISIBLE
                binding.textQuestionLayout.background = androidx.core.content.ContextCompat.getDrawable(
                    binding.root.context, R.drawable.question_error_border
                )
            } else {
                binding.textQuestionError.visibility = View.GONE
                binding.textQuestionLayout.background = null
            }
        }
    }
}
