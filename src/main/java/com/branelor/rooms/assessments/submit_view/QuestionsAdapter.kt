package com.branelor.rooms.assessments.submit_view

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.riodell.R
import com.branelor.rooms.assessments.model.AssessmentQuestion
import com.branelor.rooms.assessments.model.MultipleChoiceQuestion
import com.branelor.rooms.assessments.model.QuestionType
import com.branelor.rooms.assessments.model.ShortAnswerQuestion
import rooms.assessments.choices.ChoicesListAdapter
import submitassessmentbinding.QuestionAnswerBinding

/**
 * The questions of the assessment screen, one row per question in the layout of its type: a
 * text field for a short answer, the choice list (radio buttons for a single choice, check boxes
 * for a multiple choice) for the others. Each answer goes to the view model as it is given.
 */
class QuestionsAdapter(private val viewModel: SubmitAssessmentViewModel) :
    ListAdapter<AssessmentQuestion, QuestionsAdapter.QuestionViewHolder>(DIFF_CALLBACK) {

    class QuestionViewHolder(val binding: QuestionAnswerBinding) : RecyclerView.ViewHolder(binding.root) {
        var answerWatcher: TextWatcher? = null
    }

    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val layout = when (QuestionType.entries[viewType]) {
            QuestionType.QUESTION_TYPE_SINGLE_CHOICE -> R.layout.question_single_choice_answer
            QuestionType.QUESTION_TYPE_MULTIPLE_CHOICE -> R.layout.question_multi_choice_answer
            QuestionType.QUESTION_TYPE_SHORT_ANSWER -> R.layout.question_short_answer
        }
        val binding: QuestionAnswerBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), layout, parent, false)
        return QuestionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val question = getItem(position)
        val binding = holder.binding
        binding.titleText.text = question.title
        when (question) {
            is ShortAnswerQuestion -> {
                val field = binding.answer as EditText
                holder.answerWatcher?.let { field.removeTextChangedListener(it) }
                field.setText(question.shortAnswer)
                holder.answerWatcher = field.doAfterTextChanged { viewModel.onShortAnswerChanged(question.id, it.toString()) }
            }

            is MultipleChoiceQuestion -> {
                // The choices are the first commit's choice list, which lays its rows out by the
                // question's type; the selection reaches each row through the view model.
                val list = binding.answer as RecyclerView
                val choices = list.adapter as? ChoicesListAdapter ?: ChoicesListAdapter(viewModel).also { list.adapter = it }
                choices.question = question
                choices.submitList(question.choices)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AssessmentQuestion>() {
            override fun areItemsTheSame(oldItem: AssessmentQuestion, newItem: AssessmentQuestion) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: AssessmentQuestion, newItem: AssessmentQuestion) =
                oldItem == newItem
        }
    }
}
