package attachments

import app.files.AttachmentType
import attachments.model.AttachmentItem

/** Maps the files that the server sends with a submission to the attachment lists' items. */
object AttachmentMappers {
    /** Each file as the server sends it (id, fileName, url, mimeType); a missing list is empty. */
    @JvmStatic
    fun toUi(attachments: List<Any>?): List<AttachmentItem> = attachments.orEmpty().map {
        val file = it as Map<*, *>
        val mimeType = file["mimeType"] as? String ?: ""
        AttachmentItem(file["id"] as? String ?: "", file["fileName"] as? String ?: "", file["url"] as? String ?: "", mimeType,
            AttachmentType.resolve(mimeType), 0)
    }
}
