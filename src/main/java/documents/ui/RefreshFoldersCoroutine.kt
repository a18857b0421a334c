/*
 * Applies a root directory result. On success the mapped folder, with an empty name replaced by
 * "Home", is appended to the folder stack and made current. On failure the no_documents_error view
 * is set.
 */
package documents.ui

import com.branelor.materials.documents.data.ResourceState
import com.branelor.materials.documents.data.document
import resource.ResourceSuccess
import com.branelor.materials.documents.ui.DocumentsListViewModel
import com.branelor.riodell.R

suspend fun RefreshFoldersCoroutine(
    model: DocumentsListViewModel,
    state: ResourceState
) {
    if (state is ResourceSuccess) {
        val folder = model.mapper.toDocumentFolder(state.document, true)
        if (folder.folderName?.isEmpty() == true) folder.folderName = "Home"
        // -1 means no folder is selected, which is the same value FolderPathCoroutine uses for a
        // root path.
        model.setSelectedFolderId(-1L)
        val folderPath = model.appendFolderIfAbsent(
            model.folderStack.value,
            folder
        )
        model.folderStack.emit(folderPath)
        model.loadingState.emit(
            folder.documents.isEmpty() && model.folderStack.value.isEmpty()
        )
        model.currentFolder.emit(folder)
        // Documents are reloaded only after the stack, the loading state and the current folder
        // have been emitted.
        model.loadDocuments(false)
    } else {
        model.loadingState.emit(model.folderStack.value.isEmpty())
        model.setViewState(false, true, R.string.no_documents_error)
    }
}
