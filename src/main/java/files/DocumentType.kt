package files

/** The kinds of entries of the documents tree, told apart by their MIME type. */
enum class DocumentType(private val mimeType: String) {
    FOLDER("application/vnd.folder"),
    PDF("application/pdf"),
    UNDEFINED("");

    fun matches(mimeType: String?): Boolean = this.mimeType.equals(mimeType, ignoreCase = true)
}
