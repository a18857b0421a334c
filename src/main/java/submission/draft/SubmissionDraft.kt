package submission.draft

import attachments.model.AttachmentItem

/**
 * The text and attachments last saved for a submission; the screen is dirty while its own differ.
 */
data class SubmissionDraft(
    val text: String = "",
    val attachments: List<AttachmentItem> = emptyList(),
)
