package com.branelor.attachments

import callbacks.DefaultCallbacks
import listeners.AttachmentListener

/**
 * Bottom sheet for picking the attachments and links of a section. Its arguments are set by
 * AttachmentUtils.showAttachmentsDialog; the picks go to [attachmentListener] and the links to
 * [linkListener].
 */
class AttachmentsBottomSheetDialog : Hilt_AttachmentsBottomSheetDialog() {

    var attachmentListener: AttachmentListener? = null

    var linkListener: AttachmentListener = DefaultCallbacks.EMPTY_LINK_LISTENER
}
