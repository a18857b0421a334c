package com.branelor.app.submit_assignment

/**
 * What the submit screen offers for the assignment: turning it in, or showing it as overdue or
 * reviewed.
 */
enum class SubmissionStatus {
    TurnIn,
    Overdue,
    Reviewed,
}
