/*
 * Calls loadDocuments, then collects the directory of folderId, using its string form. Each state
 * goes to LoadDocumentsResultCoroutine, and collectLatest cancels a handler that is still running
 * when a newer state arrives.
 */
package documents.ui

import com.branelor.materials.documents.ui.DocumentsListViewModel
import kotlinx.coroutines.flow.collectLatest

suspend fun FetchDocumentsCoroutine(model: DocumentsListViewModel, folderId: Long) {
    model.loadDocuments()
    model.getDirectory(folderId.toString()).collectLatest { resourceState ->
        LoadDocumentsResultCoroutine(model, resourceState)
    }
}
