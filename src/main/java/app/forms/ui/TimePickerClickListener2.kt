/*
 * Connects a MaterialTimePicker to a TimeQuestionViewHolder's time field. The holder builds one
 * instance in mode 1 for the field click, which opens the picker, and one in mode 0 for the
 * positive button, which writes the chosen time back.
 */
package app.forms.ui

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.dining.ui.TimeFormatUtils
import com.google.android.material.timepicker.MaterialTimePicker
import com.branelor.media.forms_v2.details.models.QuestionUI
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import androidx.fragment.app.FragmentActivity

/**
 * Mode 0 handles the picker's positive button, any other mode opens the picker.
 */
class TimePickerClickListener2(
    private val timePicker: MaterialTimePicker,
    private val owner: TimeQuestionViewHolder,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // The same TimeFormatUtils string is shown in the field and stored in the
                // question's value. Confirming a time also clears any required-field error that
                // bind displayed.
                val newTime =
                    TimeFormatUtils.formatTime(timePicker.hour % 24, timePicker.minute)
                if (owner.binding.errorView.isVisible) {
                    owner.binding.errorView.isGone = true
                    owner.binding.container.background = null
                }
                owner.binding.inputLayout.error = null
                owner.binding.inputField.setText(newTime)
                val question = owner.binding.question as QuestionUI.DateTimeQuestion
                question.value = newTime
            }

            else -> {
                // The row's context must be a Hilt FragmentContextWrapper whose base context is a
                // FragmentActivity; otherwise these casts throw ClassCastException.
                timePicker.show(
                    ((owner.binding.root.context as FragmentContextWrapper).baseContext as FragmentActivity).supportFragmentManager,
                    null
                )
            }
        }

    }
}
