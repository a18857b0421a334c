package watchers

import android.text.Editable
import android.text.TextWatcher
import app.forms.databinding.TextAnswerItemBinding
import app.forms.ui.QuestionViewHolder
import app.forms.ui.QuestionsAdapter
import app.forms.ui.RequiredQuestion

/**
 * Follows what is typed in a one-line answer (type 2: phone, e-mail): once the question is flagged
 * as required and unanswered, empty text shows its error and any text hides it.
 */
class TextChangeWatcher(val type: Int, val holder: QuestionViewHolder, val adapter: QuestionsAdapter) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val position = holder.adapterPosition
        val errors = adapter.viewModel.requiredQuestionErrors.value ?: return
        if (position !in adapter.currentList.indices || RequiredQuestion(adapter.currentList[position], position) !in errors) return
        val binding = holder.itemBinding as TextAnswerItemBinding
        holder.showError(binding.textQuestionError, binding.textQuestionLayout, s.isNullOrEmpty())
    }
}
