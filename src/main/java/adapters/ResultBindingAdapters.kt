package adapters

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.branelor.riodell.R
import com.branelor.rooms.assessments.graded_view.AssessmentResult
import com.branelor.rooms.assessments.graded_view.ResultStatus
import com.google.android.material.chip.Chip

/** The status's words, and its colour on the chip. */
fun setStatusChip(chip: Chip, status: ResultStatus?) {
    chip.setText(status.label())
    chip.setChipBackgroundColorResource(status.color())
}

/** A result's row is tinted by its status. */
fun setStatusBackground(view: View, status: ResultStatus?) {
    view.setBackgroundResource(if (status == ResultStatus.CORRECT) R.color.result_correct_background else R.color.result_wrong_background)
}

/** "Question 2 · 1/2 points": the question's place and the points it earned. */
fun setResultHeader(view: TextView, result: AssessmentResult?) {
    view.text = result?.let { view.context.getString(R.string.result_header, it.position, it.earnedPoints, it.points) }
}

fun setAnswerLabel(view: TextView, visible: Boolean) {
    view.isVisible = visible
}

/** The answer given, in its status's colour. */
fun setAnswerColor(view: TextView, status: ResultStatus?) {
    view.setTextColor(view.context.getColor(status.color()))
}

private fun ResultStatus?.label() = when (this) {
    ResultStatus.CORRECT -> R.string.result_correct
    ResultStatus.PARTIAL -> R.string.result_partial
    else -> R.string.result_incorrect
}

private fun ResultStatus?.color() = when (this) {
    ResultStatus.CORRECT -> R.color.teal60
    ResultStatus.PARTIAL -> R.color.result_partial
    else -> R.color.colorError
}
