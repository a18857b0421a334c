/*
 * Binds a time-only DateTimeQuestion row. Each bind builds a fresh MaterialTimePicker, wires the
 * field click to open it, and wires its positive button to store the chosen time through
 * TimePickerClickListener2. It then shows or hides the required-field error.
 */
package app.forms.ui

import android.graphics.Color
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.branelor.riodell.R
import androidx.core.content.ContextCompat
import com.google.android.material.timepicker.MaterialTimePicker
import app.forms.databinding.FormQuestionTimeItemBinding
import ph.ResultUtils

class TimeQuestionViewHolder(
    val adapter: QuestionsAdapter,
    val binding: FormQuestionTimeItemBinding
) : QuestionViewHolder(adapter, binding) {
    init {
        // The label tint is set once at creation, using the adapter's accentColor as it is at that
        // moment.
        if (ResultUtils.isNotNullOrEmpty(adapter.accentColor)) binding.label.setTextColor(
            Color.parseColor(
                adapter.accentColor
            )
        )
    }

    fun bind(question: QuestionUI.DateTimeQuestion) {
        reset()
        binding.question = question
        val title = binding.root.context.getString(R.string.time_picker_title)
        // A new picker is built on every bind, so a recycled holder's field opens a picker tied to
        // the current question rather than the previous one.
        val timePicker = MaterialTimePicker.Builder().setTitleText(title).build()

        timePicker.addOnPositiveButtonClickListener(
            TimePickerClickListener2(
                timePicker,
                this,
                0
            )
        )
        binding.inputField.setOnClickListener {
            TimePickerClickListener2(
                timePicker,
                this,
                1
            ).onClick(it)
        }
        // A null submit state leaves the error views exactly as they were.
        val itemScreenState = adapter.viewModel.requiredQuestionErrors.value
        itemScreenState?.let {
            val requiredQuestion = RequiredQuestion(question, adapterPosition)
            // A flagged row always shows the error view and border, but the error text and accent
            // tint are added only while the field is still empty.
            if (itemScreenState.contains(
                    requiredQuestion
                )
            ) {
                if (binding.inputField.text.isNullOrEmpty()) {
                    if (ResultUtils.isNotNullOrEmpty(adapter.accentColor)) {
                        binding.label.setTextColor(Color.parseColor(adapter.accentColor))
                        binding.inputLayout.setBoxStrokeColor(Color.parseColor(adapter.accentColor))
                    }
                    binding.inputLayout.error =
                        binding.root.context.getString(R.string.field_required_label)
                }
                binding.errorView.isVisible = true
                binding.container.background =
                    ContextCompat.getDrawable(binding.root.context, R.drawable.question_error_border)
            } else {
                binding.errorView.isGone = true
                binding.container.background = null
            }
        }
    }
}
