package listeners

/**
 * Receives the attachments and links picked in the attachments dialog.
 */
interface AttachmentListener
