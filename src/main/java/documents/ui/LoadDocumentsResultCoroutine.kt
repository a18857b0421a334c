/*
 * Applies one directory load result to the view model. On success the mapped folder is selected
 * and made current, and it is appended to the folder stack when absent. Otherwise an error view
 * with cant_load_now is set.
 */
package documents.ui

import com.branelor.materials.documents.data.ResourceState
import com.branelor.materials.documents.data.document
import resource.ResourceSuccess
import com.branelor.materials.documents.ui.DocumentsListViewModel
import com.branelor.riodell.R

suspend fun LoadDocumentsResultCoroutine(
    model: DocumentsListViewModel,
    state: ResourceState
) {
    if (state is ResourceSuccess) {
        model.loadDocuments(false)
        val currentPath = model.folderStack.value
        val folder = model.mapper.toDocumentFolder(state.document, false)
        model.setSelectedFolderId(folder.id)
        val folderPath = model.appendFolderIfAbsent(currentPath, folder)
        model.folderStack.emit(folderPath)
        model.loadingState.emit(false)
        model.currentFolder.emit(folder)
    } else {
        model.setViewState(false, true, R.string.cant_load_now)
        // After a failure, the loading state is emitted as true only while the folder stack is
        // empty.
        model.loadingState.emit(model.folderStack.value.isEmpty())
    }
}
