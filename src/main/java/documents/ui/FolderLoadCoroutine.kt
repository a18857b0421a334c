/*
 * Selects the folder whose id was last stored in the fragment's pendingId.
 */
package documents.ui

import com.branelor.materials.documents.ui.DocumentsFragment

class FolderLoadCoroutine(val fragment: DocumentsFragment) {
    suspend fun run() {
        with(fragment) {
            documentsListViewModel.setSelectedFolderId(pendingId)
        }
    }
}
