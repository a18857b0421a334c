/*
 * Navigation target that opens the turn-in history screen, with the assignment id as its one
 * argument.
 */
package com.branelor.app.submit_assignment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.riodell.R

/** Opens the turn-ins of the assignment [assignmentId]. */
data class SubmissionHistoryNavigation(val assignmentId: String) : NavDirections {
    override val actionId: Int = R.id.submissionHistoryFragment
    /**
     * The key is the one SubmissionHistoryFragment reads.
     */
    override val arguments: Bundle get() = Bundle().apply { putString("assignmentId", assignmentId) }
}
