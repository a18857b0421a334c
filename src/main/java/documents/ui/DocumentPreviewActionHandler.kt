/*
 * Handles callbacks for the document preview screen, with the constructor's kind choosing how the
 * untyped action is read: 0 treats it as a DocumentPreviewAction, 1 as a size number, and any
 * other value as a ViewState. A kind 0 download registers a kind 1 handler with the download
 * manager, so both paths share the fragment's selectedDocument. Each branch casts the action
 * directly, so a value of the wrong type throws ClassCastException.
 */
package documents.ui

import androidx.lifecycle.lifecycleScope
import app.util.sanitizeFileName
import app.util.showStatusSnackbarDefault
import app.util.showStatusSnackbarResDefault
import com.branelor.core_ui.ViewState
import com.branelor.materials.documents.ui.DocumentPreviewFragment
import com.branelor.riodell.R
import documents.databinding.DocumentPreviewBinding
import documents.download.FileTypeGroup
import documents.preview.DocumentPreviewAction
import documents.actions.DownloadAction
import documents.preview.OpenDetailsAction
import kotlinx.coroutines.launch

internal class DocumentPreviewActionHandler(
    private val kind: Int,
    private val fragment: DocumentPreviewFragment
) : (Any?) -> Unit {
    override fun invoke(action: Any?) {
        when (kind) {
            0 -> {
                val docAction = action as DocumentPreviewAction
                // Stored before the type test so that navigation, the download calls and later
                // kind 1 and ViewState callbacks all read this document.
                fragment.selectedDocument = docAction.document
                if (docAction is OpenDetailsAction) {
                    val docId = fragment.selectedDocument.id
                    fragment.navigationHandler.navigate(ActionDocumentPreviewToDetails(docId.toString()))
                } else if (docAction is DownloadAction) {
                    fragment.downloadFileManager.download(fragment.requireContext(), DocumentPreviewActionHandler(1, fragment))
                    fragment.downloadFileManager.saveToDownloads(
                        fragment.requireContext(),
                        fragment.selectedDocument.name.sanitizeFileName(),
                        fragment.selectedDocument.url
                    )
                    // Launched in the fragment's own lifecycleScope rather than the view's, so it
                    // continues through a view teardown until the fragment is destroyed.
                    fragment.lifecycleScope.launch {
                        fragment.DocumentDownloadProgress()
                    }
                }
            }
            1 -> {
                // toInt truncates a fractional value and keeps only the low 32 bits of a larger
                // integer.
                val fileSize = (action as Number).toInt()
                // Runs in the view lifecycle's scope, so the coroutine is cancelled when the view
                // is destroyed; viewLifecycleOwner throws if no view exists when this callback
                // arrives.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    documents.ui.DocumentDownloadCoroutine(fileSize, fragment)
                }
            }
            else -> {
                val state = action as ViewState
                // Loading states produce no snackbar.
                if (state.isLoading || state.label == R.string.loading_progress) return
                if (state.label == R.string.successful_delete_document) {
                    // For example, a selected document whose mimeType matches FileTypeGroup.FOLDER
                    // gives the document_folder word; any other type gives document_file, and that
                    // word plus the document name fill the success message.
                    val fileType = when {
                        FileTypeGroup.FOLDER.matches(fragment.selectedDocument.mimeType) -> R.string.document_folder
                        else -> R.string.document_file
                    }
                    val fileTypeText = fragment.getString(fileType)
                    (fragment.binding as DocumentPreviewBinding).toolbar.showStatusSnackbarDefault(
                        fragment.resources.getString(R.string.successful_delete_document, fileTypeText, fragment.selectedDocument.name)
                    )
                } else {
                    fragment.binding.root.showStatusSnackbarResDefault(state.label)
                }
            }
        }
    }
}
