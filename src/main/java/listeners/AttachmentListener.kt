package listeners

import com.branelor.attachments.provider.domain.Attachment

/**
 * Receives the attachments and links picked in the attachments dialog: a file as the picker gives
 * it (its content address as url, no id yet), a link as the server created it.
 */
interface AttachmentListener {
    fun onAttachmentsSelected(attachments: List<Attachment>) {}
}
