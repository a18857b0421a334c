package submissionui

import attachments.model.AttachmentItem

/**
 * One turn-in of an assignment as the submission history shows it: what happened and when (its
 * [title]), and what was turned in.
 */
data class HistoryItemUi(
    val id: String = "",
    val status: String = "",
    val submission: HistorySubmissionUi? = null,
    val date: String = "",
) {
    /** "Turned in · Dec 16, 2026 at 9:30 AM": the status (an ASSIGNMENT_SUBMISSION_STATUS_* name) and the date. */
    val title: String
        get() = when (status) {
            "ASSIGNMENT_SUBMISSION_STATUS_SUBMITTED" -> "Turned in"
            "ASSIGNMENT_SUBMISSION_STATUS_RESUBMITTED" -> "Turned in again"
            "ASSIGNMENT_SUBMISSION_STATUS_REVIEWED" -> "Reviewed"
            "ASSIGNMENT_SUBMISSION_STATUS_GRADED", "ASSIGNMENT_SUBMISSION_STATUS_PUBLISHED" -> "Graded"
            else -> "Updated"
        } + " · " + date
}

/**
 * What was turned in: text, a link (its [url] and [title]) or files; [grade] once it is graded.
 */
data class HistorySubmissionUi(
    val type: String?,
    val attachments: List<AttachmentItem>,
    val text: String?,
    val url: String?,
    val title: String?,
    val grade: String?,
) {
    /** The text turned in, or the link. */
    val body: String? get() = text?.takeIf { it.isNotEmpty() } ?: url

    /** The grade given, or the link's title. */
    val subtitle: String? get() = grade?.let { "Grade: $it" } ?: title
}
