package attachmenttypes

/**
 * A file extension and the mime type it is sent with.
 */
data class FileFormat(val extension: String, val mimeType: String)

/**
 * The kinds of files the app attaches, each with the formats it knows. UNDEFINED stands for any
 * other file and is sent as binary data.
 */
enum class FileType(val formats: List<FileFormat>) {
    IMAGE(
        listOf(
            FileFormat("jpg", "image/jpeg"),
            FileFormat("jpeg", "image/jpeg"),
            FileFormat("png", "image/png"),
            FileFormat("gif", "image/gif"),
            FileFormat("heic", "image/heic"),
            FileFormat("webp", "image/webp")
        )
    ),
    DOCUMENT(
        listOf(
            FileFormat("pdf", "application/pdf"),
            FileFormat("doc", "application/msword"),
            FileFormat("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
            FileFormat("xls", "application/vnd.ms-excel"),
            FileFormat("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
            FileFormat("ppt", "application/vnd.ms-powerpoint"),
            FileFormat("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
            FileFormat("txt", "text/plain"),
            FileFormat("csv", "text/csv")
        )
    ),
    AUDIO(
        listOf(
            FileFormat("mp3", "audio/mpeg"),
            FileFormat("m4a", "audio/mp4"),
            FileFormat("aac", "audio/aac"),
            FileFormat("wav", "audio/wav"),
            FileFormat("ogg", "audio/ogg")
        )
    ),
    UNDEFINED(listOf(FileFormat("", "application/octet-stream")));

    /**
     * The mime types of this kind's formats.
     */
    val supportedTypes: List<String>
        get() = formats.map { it.mimeType }

    fun matches(extension: String): Boolean = formats.any { it.extension == extension }
}
