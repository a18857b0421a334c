package com.branelor.app.submit_assignment

/**
 * What the submit screen offers for the assignment: turning it in, or showing it as overdue or
 * reviewed.
 */
enum class SubmissionStatus(private val label: String) {
    TurnIn("Turn in"),
    Overdue("Turn in late"),
    Reviewed("Reviewed");

    /** The words the submit button and the status chip show. */
    override fun toString(): String = label
}
