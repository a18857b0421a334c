package app.files

/**
 * Kind of an attachment, read from its mime type. The order is read by ordinal: 1 is a document,
 * 2 an image and 3 an audio file.
 */
enum class AttachmentType {
    UNDEFINED,
    DOCUMENT,
    IMAGE,
    AUDIO;

    /** Whether a file with [extension] is of this kind (the thread's callback, mode 10). */
    fun matches(extension: String?): Boolean = extension != null && this != UNDEFINED && // owned by chat-attach
        resolve(android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "") == this

    companion object {
        /**
         * image/... is an image and audio/... an audio file; every other mime type is a document.
         */
        fun resolve(mimeType: String): AttachmentType = when {
            mimeType.startsWith("image/") -> IMAGE
            mimeType.startsWith("audio/") -> AUDIO
            else -> DOCUMENT
        }
    }
}
