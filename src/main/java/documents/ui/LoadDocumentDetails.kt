/*
 * Loads one document's details for the details screen and publishes them through the view model's
 * flows. The coroutine is launched in viewModelScope on the view model's dispatcher, so this
 * function returns right after launching and the work lasts as long as the view model. Observers
 * see a loading state first, then either a cleared state followed by the mapped DocumentDetail, or
 * an error state.
 */
package documents.ui

import androidx.lifecycle.viewModelScope
import logging.AppLogger
import com.branelor.core_ui.ViewState
import com.branelor.materials.documents.ui.DocumentDetailsFragment
import com.branelor.materials.documents.ui.DocumentDetailsViewModel
import com.branelor.materials.documents.ui.models.DocumentDetail
import com.branelor.materials.documents.ui.models.Owner
import com.branelor.riodell.R
import documents.data.DocumentDetailResult
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal suspend fun loadDocumentDetails(fragment: DocumentDetailsFragment) {
    val viewModel: DocumentDetailsViewModel = fragment.viewModel
    // The cast throws ClassCastException if args holds another type.
    val documentId = (fragment.args.value as DocumentDetailsArgs).documentId
    viewModel.viewModelScope.launch(viewModel.dispatcher) {
        viewModel.viewState.emit(ViewState(true))
        // collectLatest cancels an unfinished block when the repository emits again, so only the
        // newest result's emissions are sure to complete; results other than Success and Failure
        // are ignored.
        viewModel.repository.getDocumentDetails(documentId).collectLatest { result ->
            if (result is DocumentDetailResult.Success) {
                viewModel.viewState.emit(ViewState())
                val document = result.document
                val owner = document.owner
                viewModel.documentDetail.emit(
                    DocumentDetail(
                        document.id,
                        document.name,
                        document.mimeType,
                        document.url,
                        document.description,
                        document.path,
                        com.bumptech.glide.c_2.C(document.updatedAt),
                        Owner(owner.id, owner.name, owner.email, owner.avatarUrl),
                        document.createdBy,
                        document.size,
                        document.isShared
                    )
                )
            } else if (result is DocumentDetailResult.Failure) {
                viewModel.viewState.emit(ViewState(label = R.string.no_documents_error, isError = true))
                AppLogger.d("Couldnt get Document :$documentId info")
            }
        }
    }
}
