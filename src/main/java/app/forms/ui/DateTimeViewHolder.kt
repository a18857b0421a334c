/*
 * Shows a question that takes both a date and a time, each entered through its own Material
 * picker. bind first reads the stored question.value and value2 back into a picker selection, an
 * hour and a minute, so that reopened pickers start on the saved values. It then wires the date
 * picker's positive button to write question.value and hands the time picker to
 * TimePickerClickListener, which writes value2. Last, it applies required-field errors separately
 * to the date and time fields.
 */
package app.forms.ui

import android.content.ContextWrapper
import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.chat.datetime.LocaleTimeFormat
import app.forms.databinding.DateTimeQuestionBinding
import logging.AppLogger
import app.utils.isValidForNativeApp
import com.branelor.media.forms_v2.details.models.QuestionUI.DateTimeQuestion
import com.branelor.riodell.R
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DateTimeViewHolder(
    val viewModel: QuestionsAdapter,
    val binding: DateTimeQuestionBinding
) : QuestionViewHolder(viewModel, binding) {

    init {
        if (viewModel.accentColor.isValidForNativeApp()) {
            binding.questionTitle.setTextColor(Color.parseColor(viewModel.accentColor))
        }
    }

    fun bind(question: DateTimeQuestion) {
        reset()
        binding.question = question
        val selection: Long
        // For a stored date, selection becomes that day's UTC midnight and the field shows it in
        // the display pattern. With no stored date, selection is the current time, but it goes
        // unused because setSelection is skipped below.
        if (question.value.isValidForNativeApp()) {
            val calendar: Calendar = Calendar.getInstance()
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                val displaySdf = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
                displaySdf.timeZone = TimeZone.getTimeZone("UTC")
                // The stored date is read in UTC with the pattern yyyy-MM-dd, or else with the
                // display pattern MMM d, yyyy. On ParseException the
                // calendar keeps the current time and only a debug log is written.
                calendar.setTime(
                    try {
                        sdf.parse(question.value)
                    } catch (e: ParseException) {
                        // The fallback pattern is the one the positive-button listener below
                        // writes into question.value. This lets a date saved by this picker parse
                        // again on the next bind.
                        displaySdf.parse(question.value)
                    }
                )

            } catch (e: ParseException) {
                AppLogger.d(e.message ?: "")
            }
            selection = calendar.getTimeInMillis()
            val format = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
            format.timeZone = TimeZone.getTimeZone("UTC")
            binding.datePickerEditText.setText(format.format(selection))
        } else {
            selection = Calendar.getInstance().timeInMillis
        }
        var hour = 0
        var minute = 0

        // Example: "3:45 PM" gives hour 3, period "PM", hour 3 % 12 + 12 = 15 and minute "45 PM"
        // cut at the space to 45. "12:10 AM" gives hour 0. With no space, period is the whole
        // string and matches neither branch, so "14:05" keeps hour 14 and minute 5.
        if (question.value2.isValidForNativeApp()) {
            hour = question.value2.substringBefore(":").toInt()
            val period = question.value2.substringAfter(" ", question.value2)
            if (period == "PM") {
                hour = hour % 12 + 12
            } else if (period == "AM") {
                hour %= 12
            }
            minute = question.value2.substringAfter(":", question.value2)
                .substringBefore(" ").toInt()
        }

        val builder =
            MaterialDatePicker.Builder.datePicker()
                .setTitleText(binding.root.context.getString(R.string.date_picker_title))
        if (question.value.isValidForNativeApp()) {
            builder.setSelection(selection)
        }

        val datePicker = builder.build()

        datePicker.addOnPositiveButtonClickListener {

            //calendar with UTC time zone and get date in milliseconds and then fill into date picker dialog text view
            val selectedDateCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            selectedDateCalendar.timeInMillis = it
            val format = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
            format.timeZone = TimeZone.getTimeZone("UTC")
            binding.datePickerEditText.setText(format.format(selectedDateCalendar.time))
            question.value = format.format(selectedDateCalendar.time)
        }

        binding.datePickerEditText.setOnClickListener {
            datePicker.show(binding.root.context.let { c ->
                val context = (c as ContextWrapper).baseContext
                (context as FragmentActivity).supportFragmentManager
            }, null)
        }
        // Only a device country of GB gets a 24-hour clock. MX and every other country get a
        // 12-hour clock.
        val localeTimeFormat = when (Locale.getDefault().country) {
            "GB" -> {
                LocaleTimeFormat(true)
            }
            "MX" -> {
                LocaleTimeFormat(false)
            }
            else -> {
                LocaleTimeFormat(false)
            }
        }
        val timePickerBuilder = MaterialTimePicker.Builder()
            .setTimeFormat(if (localeTimeFormat.clockFormat) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
        // Hour and minute are passed only for a stored time. Otherwise the builder's own defaults
        // apply.
        if (question.value2.isValidForNativeApp()) {
            timePickerBuilder.setHour(hour)
            timePickerBuilder.setMinute(minute)
        }
        timePickerBuilder.setTitleText(binding.root.context.getString(R.string.time_picker_title))

        val timePicker = timePickerBuilder.build()
        // The same listener class serves two roles. With action 0 it copies the confirmed time
        // into the field and value2. With action 1, set on the field, it opens the dialog.
        timePicker.addOnPositiveButtonClickListener(
            TimePickerClickListener(
                timePicker,
                this,
                0
            )
        )
        binding.timePickerEditText.setOnClickListener(TimePickerClickListener(timePicker, this, 1))

        //error handling for required field
        viewModel.viewModel.requiredQuestionErrors.value?.let {
            if (it.contains(QuestionItem(question, position = position))) {
                if (binding.datePickerEditText.text.isNullOrEmpty()) {
                    if (viewModel.accentColor.isValidForNativeApp()) {
                        binding.questionTitle.setTextColor(Color.parseColor(viewModel.accentColor))
                        binding.datePickerTextInputLayout.boxStrokeColor =
                            Color.parseColor(viewModel.accentColor)
                    }
                    binding.datePickerTextInputLayout.error =
                        binding.root.context.getString(R.string.field_required_label)
                }
                // The date and time fields are checked independently. A flagged question missing
                // only its time gets the error on the time field alone, while the error text and
                // border show either way.
                if (binding.timePickerEditText.text.isNullOrEmpty()) {
                    if (viewModel.accentColor.isValidForNativeApp()) {
                        binding.questionTitle.setTextColor(Color.parseColor(viewModel.accentColor))
                        binding.timePickerTextInputLayout.boxStrokeColor =
                            Color.parseColor(viewModel.accentColor)
                    }
                    binding.timePickerTextInputLayout.error =
                        binding.root.context.getString(R.string.field_required_label)
                }
                binding.errorTextView.visibility = View.VISIBLE
                binding.errorConstraint.background =
                    androidx.core.content.ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.question_error_border
                    )
            } else {
                // For an unflagged question, only the two field errors are cleared here.
                binding.datePickerTextInputLayout.error = null
                binding.timePickerTextInputLayout.error = null
            }

        }


    }

    companion object {
        const val INITIAL_STATE = 0
    }

}
