package com.branelor.app.submit_assignment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.riodell.R

/**
 * Opens the submission screen for submission, with the assignment's due date.
 */
data class SubmissionNavigation(val submission: SubmissionUI, val dueDate: String) : NavDirections {
    override val actionId: Int = R.id.action_submitAssignmentFragment_to_submissionFragment

    /**
     * A new Bundle is built on every read.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
            putSerializable("submission", submission)
            putString("dueDate", dueDate)
        }
}
