/*
 * Searches the view model's current folder for the query and feeds each result into the view
 * model's state flows. collect collects the repository's search flow with collectLatest. A
 * DocumentFolderFound result is mapped to a folder that takes the current folder's id and name,
 * and the folder is emitted as the current folder and appended to the folder stack if it is
 * absent. Any other result shows an empty-state view with no_documents_error.
 */
package documents.ui

import com.branelor.materials.documents.ui.DocumentsListViewModel
import com.branelor.riodell.R
import data.DocumentFolderFound
import ph.ResultUtils
import kotlinx.coroutines.flow.collectLatest

internal class DocumentSearchCollector(
    private val viewModel: DocumentsListViewModel,
    private val query: String,
) {

    suspend fun collect() {
        // A null current folder gives the string "null" here, because toString on a nullable
        // receiver does not throw.
        val directoryId = viewModel.currentFolderState.value?.id.toString()
        // collectLatest cancels the handling of the previous result when a newer one arrives, so
        // only the latest result's emits are sure to run to the end.
        viewModel.documentsRepository.searchDirectory(directoryId, query)
            .collectLatest { result ->
                if (result is DocumentFolderFound) {
                    viewModel.setViewState(isLoading = false)
                    // The mapper gets false in this branch and true in the other. After either
                    // branch selectedFolderId is -2, so later results in the same collection take
                    // this branch.
                    if (viewModel.selectedFolderId.value != -1L) {
                        // The stack is read before the folder is mapped and emitted
                        val folders = viewModel.folderStack.value
                        viewModel.mapper.toDocumentFolder(result.folderData, false).apply {
                            // The mapped folder keeps the current folder's id and name, not values
                            // from the search result.
                            id = ResultUtils.unwrapId(viewModel.currentFolderState.value?.id)
                            folderName = viewModel.currentFolderState.value?.folderName
                            viewModel.setSelectedFolderId(-2L)
                            // This branch always clears the loading flag, whereas the other branch
                            // sets it only when the folder has no documents and the stack is
                            // empty.
                            viewModel.loadingState.emit(false)
                            viewModel.currentFolder.emit(this)
                            viewModel.folderStack.emit(
                                    viewModel.appendFolderIfAbsent(
                                            folders,
                                            this,
                                    ),
                            )
                        }
                    } else {
                        viewModel.mapper.toDocumentFolder(result.folderData, true)
                                .apply {
                            id = ResultUtils.unwrapId(viewModel.currentFolderState.value?.id)
                            folderName = viewModel.currentFolderState.value?.folderName
                            viewModel.setSelectedFolderId(-2L)
                            viewModel.loadingState.emit(
                                    documents.isEmpty() &&
                                            viewModel.folderStack.value.isEmpty(),
                            )
                            viewModel.currentFolder.emit(this)
                            // Unlike the first branch, the stack is read here after currentFolder
                            // has been emitted.
                            viewModel.folderStack.emit(
                                    viewModel.appendFolderIfAbsent(viewModel.folderStack.value, this),
                            )
                        }
                    }
                    // Returning keeps a found result from falling through to the empty-state
                    // handling below.
                    return@collectLatest
                }
                // The loading flag is true only when the folder stack is empty; the view state
                // then shows the no-documents message.
                viewModel.loadingState.emit(viewModel.folderStack.value.isEmpty())
                viewModel.setViewState(
                        isLoading = false,
                        isVisible = true,
                        messageResourceId = R.string.no_documents_error,
                )
            }
    }
}
