package documents.ui

import app.documents.DirectoryDTO
import app.documents.DocumentDTO
import app.util.DispatchersProvider
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.materials.documents.ui.models.DocumentOptions

/**
 * The server's folder as the screen shows it. The root keeps an empty name (shown as "Home"); a
 * root without a name is read as empty.
 */
fun DispatchersProvider.toDocumentFolder(directory: DirectoryDTO, isRoot: Boolean): DocumentFolder =
    DocumentFolder(
        directory.id,
        if (isRoot) directory.name.orEmpty() else directory.name,
        directory.documents,
        directory.folders.map { toDocumentFolder(it, false) },
    )

/** What the document sheet and the preview need of a document; a link has the link MIME type. */
fun DispatchersProvider.toDocumentOptions(document: DocumentDTO): DocumentOptions =
    DocumentOptions(document.id, document.name, document.url, document.mimeType, document.mimeType == LINK_MIME_TYPE)

const val LINK_MIME_TYPE = "text/uri-list"
