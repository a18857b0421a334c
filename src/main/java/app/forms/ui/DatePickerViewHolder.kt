/*
 * Shows a date question as a text field that opens a Material date picker, and marks the question
 * with error styling when a required-field check has flagged it. The constructor tints the title
 * with the adapter's accent color once. bind resets the holder and attaches the question. It then
 * builds a fresh picker whose positive button writes the chosen date to both the field and
 * question.value. Last, it applies or removes the error state according to the view model's
 * requiredQuestionErrors.
 */
package app.forms.ui

import android.content.ContextWrapper
import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.forms.databinding.QuestionErrorBinding
import app.utils.isValidForNativeApp
import com.branelor.media.forms_v2.details.models.QuestionUI.DateTimeQuestion
import com.branelor.riodell.R
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DatePickerViewHolder(
    val viewModel: QuestionsAdapter,
    val binding: QuestionErrorBinding
) : QuestionViewHolder(viewModel, binding) {

    init {
        if (viewModel.accentColor.isValidForNativeApp()) {
            binding.questionTitle.setTextColor(Color.parseColor(viewModel.accentColor))
        }
    }

    fun bind(question: DateTimeQuestion
    ) {
        reset()
        binding.question = question

        val builder =
            MaterialDatePicker.Builder.datePicker()
                .setTitleText(binding.root.context.getString(R.string.date_picker_title))

        // A new picker is built on every bind, so its listener captures the question bound now. No
        // selection is set, so the picker opens on its own default day and not on question.value.
        val datePicker = builder.build()

        datePicker.addOnPositiveButtonClickListener {

            //calendar with UTC time zone and get date in milliseconds and then fill into date picker dialog text view
            val selectedDateCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            selectedDateCalendar.timeInMillis = it
            val format = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
            // The picker reports the chosen day as milliseconds at UTC midnight, so formatting in
            // UTC keeps the shown day from slipping to the previous one in time zones behind UTC.
            format.timeZone = TimeZone.getTimeZone("UTC")
            binding.datePickerEditText.setText(format.format(selectedDateCalendar.time))
            question.value = format.format(selectedDateCalendar.time)
        }

        // Setting the click listener again on each bind makes a recycled field open the picker of
        // its current question. The fragment manager is taken from the context's baseContext,
        // which must be a FragmentActivity.
        binding.datePickerEditText.setOnClickListener {
            datePicker.show(binding.root.context.let { c ->
                val context = (c as ContextWrapper).baseContext
                (context as FragmentActivity).supportFragmentManager
            }, null)
        }

        //error handling for required field
        viewModel.viewModel.requiredQuestionErrors.value?.let {
            // The question is flagged only when requiredQuestionErrors holds an item for this question at
            // this adapter position.
            if (it.contains(QuestionItem(question, position = position))) {
                // The title color, box stroke color and field error are set only while no date is
                // entered. The error text and border drawable below show for every flagged
                // question, filled or not.
                if (binding.datePickerEditText.text.isNullOrEmpty()) {
                    if (viewModel.accentColor.isValidForNativeApp()) {
                        binding.questionTitle.setTextColor(Color.parseColor(viewModel.accentColor))
                        binding.datePickerTextInputLayout.boxStrokeColor =
                            Color.parseColor(viewModel.accentColor)
                    }
                    binding.datePickerTextInputLayout.error =
                        binding.root.context.getString(R.string.field_required_label)
                }
                binding.errorTextView.visibility = View.VISIBLE
                binding.errorConstraint.background =
                    androidx.core.content.ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.question_error_border
                    )
            } else {
                binding.errorTextView.visibility = View.GONE
                binding.errorConstraint.background = null
            }

        }


    }

    companion object {
        const val INITIAL_STATE = 0
    }

}
