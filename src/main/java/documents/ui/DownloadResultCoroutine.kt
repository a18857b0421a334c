/*
 * Turns a DownloadManager status code into view state for the documents list. Success clears
 * loading and shows a success message. Failure logs the selected document's name and shows a
 * visible error. Any other status is only logged.
 */
package documents.ui

import android.app.DownloadManager
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.riodell.R

class DownloadResultCoroutine(val fragment: DocumentsFragment, val downloadStatus: Int) {
    suspend fun run() {
        with(fragment) {
            when (downloadStatus) {
                DownloadManager.STATUS_SUCCESSFUL ->
                    documentsListViewModel.setViewState(
                        isLoading = false,
                        messageResourceId = R.string.success_file_download,
                    )
                // The failure message names selectedDocument, which is set when a document action
                // is handled.
                DownloadManager.STATUS_FAILED -> {
                    timber.log.Timber.e("Cant download file: ${selectedDocument.name}")
                    documentsListViewModel.setViewState(
                        isLoading = false,
                        isVisible = true,
                        messageResourceId = R.string.cant_download_file,
                    )
                }
                else -> timber.log.Timber.d("Current Download Status: $downloadStatus")
            }
        }
    }
}
