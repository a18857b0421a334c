package documents.ui

import app.documents.DirectoryDTO
import app.documents.DocumentDTO
import app.util.DispatchersProvider
import com.branelor.materials.documents.ui.models.DocumentFolder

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

const val LINK_MIME_TYPE = "text/uri-list"
