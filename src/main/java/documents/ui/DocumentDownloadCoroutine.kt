/*
 * Turns a DownloadManager status code into feedback for the preview fragment. A failed or
 * successful download launches emitMessage in the view model's scope with a matching string
 * resource, and only the failure path logs the document name. Any other status is only logged.
 */
package documents.ui

import android.app.DownloadManager
import androidx.lifecycle.viewModelScope
import com.branelor.materials.documents.ui.DocumentPreviewFragment
import com.branelor.riodell.R
import kotlinx.coroutines.launch
import timber.log.Timber

fun DocumentDownloadCoroutine(
    statusCode: Int,
    fragment: DocumentPreviewFragment
) {
    when (statusCode) {
        DownloadManager.STATUS_FAILED -> {
            Timber.d("Cant download file: ${fragment.selectedDocument.name}")
            fragment.viewModel.viewModelScope.launch {
                // The failure message passes true as the last emitMessage argument, and the
                // success path passes false.
                emitMessage(
                    fragment.viewModel,
                    false,
                    R.string.cant_download_file,
                    true
                )
            }
        }
        DownloadManager.STATUS_SUCCESSFUL -> {
            fragment.viewModel.viewModelScope.launch {
                emitMessage(
                    fragment.viewModel,
                    false,
                    R.string.success_file_download,
                    false
                )
            }
        }
        else -> Timber.i("Current Download Status: $statusCode")
    }
}
