/*
 * Reloads the root directory only when the folder stack is empty or a reset is requested. The
 * stack is cleared first, and each emitted root state goes to RefreshFoldersCoroutine.
 */
package documents.ui

import com.branelor.materials.documents.ui.DocumentsListViewModel
import kotlinx.coroutines.flow.collectLatest

suspend fun LoadDocumentsCoroutine(
    model: DocumentsListViewModel,
    shouldReset: Boolean,
    showLoading: Boolean
) {
    if (model.folderStack.value.isEmpty() || shouldReset) {
        model.folderStack.emit(emptyList())
        model.setViewState(showLoading)
        model.getDirectory(null).collectLatest { resourceState ->
            RefreshFoldersCoroutine(model, resourceState)
        }
    }
}
