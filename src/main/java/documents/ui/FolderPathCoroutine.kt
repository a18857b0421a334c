/*
 * Cuts the folder stack back to a chosen folder and makes that folder current. It then selects the
 * folder's id, or -1 when the remaining path is a root path.
 */
package documents.ui

import app.util.isRootPath
import com.branelor.materials.documents.ui.DocumentsListViewModel
import com.branelor.materials.documents.ui.models.DocumentFolder

suspend fun FolderPathCoroutine(model: DocumentsListViewModel, selectedFolder: DocumentFolder) {
    val currentFolderPathIndex = model.folderStack.value.indexOf(selectedFolder)
    // For a folder that is not in the stack, indexOf gives -1 and getOrNull gives null, so nothing
    // is emitted.
    val folder = model.folderStack.value.getOrNull(currentFolderPathIndex) ?: return
    // For the stack [A, B, C] with B selected, the path becomes [A, B].
    val folderPath = model.folderStack.value.filterIndexed { index, _ -> index <= currentFolderPathIndex }
    model.folderStack.emit(folderPath)
    model.currentFolder.emit(folder)
    // A path back to the root selects no folder
    val lastFolderId = if (folderPath.isRootPath()) null else folderPath.lastOrNull()?.id
    model.setSelectedFolderId(lastFolderId ?: -1L)
}
