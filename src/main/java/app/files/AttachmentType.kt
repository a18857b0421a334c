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

    /** Whether [extension] is one of this kind's file formats (FileType's of the same name); UNDEFINED has none. */
    fun matches(extension: String?): Boolean =
        this != UNDEFINED && attachmenttypes.FileType.valueOf(name).matches(extension.orEmpty().lowercase())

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
