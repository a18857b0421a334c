package documents.download

/** The kinds of documents-tree entries, by MIME type. */
typealias FileTypeGroup = files.DocumentType
