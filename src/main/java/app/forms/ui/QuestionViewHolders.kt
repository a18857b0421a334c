package app.forms.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MultiLambda
import app.forms.databinding.FormEmptyItemBinding
import app.forms.databinding.FormQuestionEmailItemBinding
import app.forms.databinding.FormQuestionEsignatureItemBinding
import app.forms.databinding.FormQuestionMultipleOptionItemBinding
import app.forms.databinding.MultipleOptionListItemBinding
import app.forms.databinding.MultipleSelectionItemBinding
import base.BaseViewHolder
import com.branelor.media.forms_v2.details.models.Choice
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.branelor.riodell.R

/** A question's row of QuestionsAdapter, with its binding as [itemBinding]. */
open class QuestionViewHolder(questionsAdapter: QuestionsAdapter, val itemBinding: ViewDataBinding) : BaseViewHolder(itemBinding) {

    /** Starts the row's lifecycle for the question about to be bound. */
    fun reset() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    /** Shows or hides the row's required-answer error: its text, and the border around [container]. */
    fun showError(errorText: View, container: View, shown: Boolean) {
        errorText.visibility = if (shown) View.VISIBLE else View.GONE
        container.background = if (shown) ContextCompat.getDrawable(container.context, R.drawable.question_error_border) else null
    }
}

/** The space below the last question. */
class EmptyQuestionViewHolder(binding: FormEmptyItemBinding) : BaseViewHolder(binding)

/** An e-mail question. */
class EmailViewHolder(val adapter: QuestionsAdapter, val binding: FormQuestionEmailItemBinding) : QuestionViewHolder(adapter, binding) {

    init {
        binding.etAnswerResponse.addTextChangedListener(watchers.TextChangeWatcher(2, this, adapter))
        binding.etAnswerResponse.setOnTouchListener(TouchListener(2))
        binding.etAnswerResponse.setOnEditorActionListener(EditorActionListener(this, 1))
    }

    fun bindQuestion(question: QuestionUI.EmailQuestion) {
        reset()
        binding.item = question
        adapter.viewModel.requiredQuestionErrors.value?.let {
            showError(binding.textQuestionError, binding.textQuestionLayout, RequiredQuestion(question, adapterPosition) in it)
        }
    }
}

/** A signature: Sign opens the disclosure agreement; once agreed, when it was signed. */
class ApprovalQuestionViewHolder(val adapter: QuestionsAdapter, val binding: FormQuestionEsignatureItemBinding) : QuestionViewHolder(adapter, binding) {

    fun bindQuestion(question: QuestionUI.ESignatureQuestion) {
        reset()
        binding.question = question
        val approval = adapter.viewModel.pendingRequests.lastOrNull { it.questionId == adapterPosition }
        binding.signButton.isEnabled = approval == null
        binding.signButton.text = if (approval == null) binding.root.context.getString(R.string.forms_sign)
            else binding.root.context.getString(R.string.forms_signed_on, approval.approvedAt)
        binding.signButton.setOnClickListener { adapter.viewModel.openSignature(adapterPosition) }
        adapter.viewModel.requiredQuestionErrors.value?.let {
            showError(binding.errorText, binding.errorContainer, RequiredQuestion(question, adapterPosition) in it && approval == null)
        }
    }
}

/** Any of a question's choices, picked in a list that counts them (a pick runs MultiLambda case 3). */
class MultiChoiceViewHolder(val adapter: QuestionsAdapter, val binding: FormQuestionMultipleOptionItemBinding) : QuestionViewHolder(adapter, binding) {

    val selectedOptions = mutableListOf<Choice>()

    fun bindQuestion(question: QuestionUI.MultipleOptionQuestion) {
        reset()
        binding.question = question
        selectedOptions.clear()
        selectedOptions.addAll(question.choices.filter { it.isSelected })
        showCount()
        binding.optionsList.adapter = MultipleChoiceAdapter(1, question, adapter.accentColor, adapter.viewModel) {
            MultiLambda(3, this).invoke(it)
            binding.optionsList.adapter?.notifyDataSetChanged()
        }.also { it.submitList(question.choices) }
        adapter.viewModel.requiredQuestionErrors.value?.let {
            showError(binding.errorText, binding.questionContainer, RequiredQuestion(question, adapterPosition) in it)
        }
    }

    private fun showCount() {
        binding.selectedCountText.text = binding.root.context.getString(R.string.items_selected, selectedOptions.size)
            .takeIf { selectedOptions.isNotEmpty() }.orEmpty()
    }
}

/** A choice of a counted multiple choice: a tap hands it to the question's row. */
class ChatDomainMapper(val parentAdapter: MultipleChoiceAdapter, val binding: MultipleOptionListItemBinding) : RecyclerView.ViewHolder(binding.root)

/** A choice to tick: a tap ticks or clears it (MultiLambda case 4's toggle), then tells the question's row. */
class SelectionViewHolder(val parentAdapter: MultipleChoiceAdapter, val binding: MultipleSelectionItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(choice: Choice) {
        binding.choice = choice
        binding.checkBox.setOnClickListener {
            choice.isSelected = !choice.isSelected
            parentAdapter.itemClickListener(choice)
        }
    }
}

/** The adapter's name for the phone question's holder. */
typealias PhoneNumberViewHolder = TextQuestionViewHolder
