package app.attachments

/** Told when an attachment's load or action fails, with the server's message. */
interface AttachmentErrorListener {
    fun showErrorMessage(message: String)
}
