package app.util

/** The MIME types the preview tells apart. */
typealias MimeType = files.DocumentType
