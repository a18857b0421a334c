/*
 * The submit confirmation dialog, whose message is rebuilt from the two counts whenever either one
 * is set.
 */
package com.branelor.riodell.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.branelor.riodell.R

/** The binding of submit_assessment_dialog: its message counts the answered questions. */
class SubmitAssessmentDialogBinding(view: View) : AssessmentDialogBinding(view) {
    var answerCount: Int = 0
        set(value) {
            field = value
            showCounts()
        }
    var questionCount: Int = 0
        set(value) {
            field = value
            showCounts()
        }

    /**
     * Formats the string with answerCount, then questionCount, for example 3 and 5; after only one
     * is set, the other shows its previous value, which starts at 0.
     */
    private fun showCounts() {
        message.text = root.resources.getString(R.string.submit_assessment_message, answerCount, questionCount)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): SubmitAssessmentDialogBinding =
            DataBindingUtil.inflate(inflater, R.layout.submit_assessment_dialog, root, attachToRoot)
    }
}
