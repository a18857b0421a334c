package attachments.model

import app.files.AttachmentType

/**
 * An attachment picked for a message or a submission, as the attachment lists show it. status
 * follows the upload: 1 = uploading, 2 = uploaded and not sent yet, 3 = failed.
 */
data class AttachmentItem(
    val id: String,
    val name: String,
    val url: String,
    val mimeType: String,
    val type: AttachmentType,
    val status: Int = 2
)
