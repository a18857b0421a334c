/*
 * Click handler for the date-time question's time picker. Action 0 runs when the picker is
 * confirmed and writes the formatted time into the field and the question's value2. Any other
 * action opens the picker.
 */
package app.forms.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.util.formatTime
import com.branelor.media.forms_v2.details.models.QuestionUI.DateTimeQuestion
import com.google.android.material.timepicker.MaterialTimePicker
import dagger.hilt.android.internal.managers.ViewComponentManager

class TimePickerClickListener(
    val timePicker: MaterialTimePicker,
    val viewHolder: DateTimeViewHolder,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val time = formatTime(
                    timePicker.hour,
                    timePicker.minute,
                )
                // Clearing the error removes a required-field message once a time is chosen. The
                // value2 written below is the string DateTimeViewHolder.bind parses back into hour
                // and minute.
                viewHolder.binding.timePickerTextInputLayout.error = null
                viewHolder.binding.timePickerEditText.setText(time)
                (viewHolder.binding.question as DateTimeQuestion).value2 = time

            }
            else -> {
                // The root context must be Hilt's FragmentContextWrapper, and its baseContext must
                // be a FragmentActivity; otherwise the casts throw ClassCastException.
                timePicker.show(
                    (viewHolder.binding.root.context as ViewComponentManager.FragmentContextWrapper).baseContext.let { c ->
                        (c as FragmentActivity).supportFragmentManager
                    },
                    null
                )
            }
        }
    }
}
