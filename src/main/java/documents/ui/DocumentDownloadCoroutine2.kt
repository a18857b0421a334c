/*
 * Asks the documents list view model to show the document download message, acting on the given
 * fragment.
 */
package documents.ui

import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.riodell.R

class DocumentDownloadCoroutine2(val fragment: DocumentsFragment) {
    suspend fun run() {
        with(fragment) {
            documentsListViewModel.setViewState(
                messageResourceId = R.string.document_download,
            )
        }
    }
}
