/*
 * Handles the documents screen's callbacks, choosing one by caseIndex: a search query, a document
 * action, a download status, a click, a loading flag, an opened folder, and any other index for a
 * ViewState. Each case casts p1 to the type it expects, so an instance must only be fed values of
 * that type. Most cases work through the fragment's documentsListViewModel, either by navigating
 * or by setting state. selectedDocument and pendingId are written here and read by later steps:
 * the ViewState messages, DownloadResultCoroutine and FolderLoadCoroutine. Menu enabling always
 * follows the loading flag and runs in the shared menu view model's scope.
 */
package documents.ui

import com.branelor.materials.documents.ui.models.DocumentsFileUI
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.branelor.core_ui.ViewState
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.riodell.R
import app.util.SyncMenuStateCoroutine
import app.util.sanitizeFileName
import app.util.showErrorSnackbar
import app.util.showErrorSnackbarRes
import app.util.showStatusSnackbarDefault
import app.util.showStatusSnackbarResDefault
import documents.actions.BottomSheetAction
import documents.actions.ClickAction
import documents.actions.DocumentAction
import documents.actions.DownloadAction
import documents.actions.OpenAction
import documents.actions.ShareAction
import documents.actions.ViewAction
import util.isNotEmptyList
import util.isValidFolderId
import util.toLongId
import files.DocumentType
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Callback of the documents screen; caseIndex selects which one this instance handles.
class DocumentsFragmentLambda(
    val fragment: DocumentsFragment,
    val caseIndex: Int,
) : Lambda<Unit>(1), (Any?) -> Unit {
    // The search started by the latest query, if any.
    private var searchJob: Job? = null

    /**
     * caseIndex is fixed at construction, so each instance always takes the same branch.
     */
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                with(fragment) {
                    val query = p1 as String
                    val vm = documentsListViewModel
                    // Cancelling first means only the latest query's search can still deliver
                    // results.
                    searchJob?.cancel()
                    // An empty query after a search (initialized true) leaves search mode by
                    // reopening the current folder. For example, "ab" then "" sets initialized to
                    // true and then back to false, and reloads the folder.
                    if (query.isEmpty() && vm.initialized) {
                        vm.initialized = false
                        vm.openFolder(folderId = vm.currentFolder.value.id.toLongId())
                    } else {
                        // An empty query while not initialized only sets the flag and starts no
                        // search, so the next empty query will reopen the folder.
                        vm.initialized = true
                        if (query.isNotEmpty()) {
                            // The search runs in the view model's scope, so it is not tied to the
                            // fragment's view lifecycle, but it is cancelled by the next query.
                            searchJob = vm.viewModelScope.launch {
                                DocumentSearchCollector(vm, query).collect()
                            }
                        }
                    }
                }
            }
            1 -> {
                with(fragment) {
                    val action = p1 as DocumentAction
                    // Stored before navigating, because later failure and delete messages read the
                    // name and mime type from selectedDocument.
                    selectedDocument = action.document
                    when (action) {
                        is OpenAction -> documentsListViewModel.navigate(
                            ActionToDocumentDetails(action.document.id.toString()),
                        )

                        // The download dialog shows the file until it is downloaded or cancelled.
                        is DownloadAction -> documentsListViewModel.navigate(
                            ActionToDownloadFileDialog(DocumentsFileUI.of(selectedDocument)),
                        )

                        is ShareAction -> documentsListViewModel.navigate(
                            ActionToDocumentPreview(
                                selectedDocument,
                            ),
                        )
                    }
                }
            }
            2 -> {
                val status = p1 as Int
                // Launched in the view lifecycle's scope, so handling a status is cancelled if the
                // fragment's view is destroyed first.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    DownloadResultCoroutine(fragment, status).run()
                }
            }

            3 -> {
                with(fragment) {
                    val clickAction = p1 as ClickAction
                    // The options are built once and shared by both branches.
                    val documentOptions = mapper.toDocumentOptions(clickAction.document)

                    when (clickAction) {
                        is BottomSheetAction -> {
                            val manager = childFragmentManager
                            // A missing "is_rooms_view" key counts as false.
                            val isRoomsView = documentsListViewModel.cacheDataSourcePref.sharedPreferences
                                .getBoolean("is_rooms_view", false)
                            val isLink = documentOptions.isLink
                            val dialog = DocumentsBottomSheetDialog()
                            dialog.documentOptions = documentOptions
                            // Option clicks in the sheet come back through the fragment's
                            // clickHandler.
                            dialog.documentClickListener = clickHandler
                            dialog.isRoomsView = isRoomsView
                            dialog.isLink = isLink
                            dialog.show(manager, DocumentsBottomSheetDialog::class.simpleName)
                        }

                        is ViewAction -> documentsListViewModel.navigate(
                            ActionToDocumentPreview(
                                documentOptions,
                            ),
                        )
                    }
                }
            }

            4 -> {
                val isLoading = p1 as Boolean
                val currentViewModel = fragment.sharedMenuViewModelDelegate.value
                // The menu is enabled only while nothing is loading.
                val enabled = !isLoading
                currentViewModel.viewModelScope.launch {
                    SyncMenuStateCoroutine(currentViewModel, enabled)()
                }
            }

            5 -> {
                with(fragment) {
                    val folder = p1 as DocumentFolder
                    // pendingId is kept so FolderLoadCoroutine can later select this folder.
                    pendingId = folder.folderId
                    val detailsItem = binding.toolbar.menu.findItem(R.id.menu_view_details)
                    // Details are shown only in rooms view and only for a folder id that passes
                    // isValidFolderId, so they are hidden in every other case.
                    detailsItem.isVisible =
                        documentsListViewModel.cacheDataSourcePref.sharedPreferences
                            .getBoolean("is_rooms_view", false) && folder.folderId.isValidFolderId()

                    // The adapter gets the folder's documents whatever the details visibility
                    // turned out to be.
                    adapter.submitList(folder.documents)
                }
            }

            else -> {
                with(fragment) {
                    val viewState = p1 as ViewState
                    val logger = timber.log.Timber.Forest
                    logger.d("Current state: $viewState")
                    when {
                        // Branches are tried in order. An error appears as a snackbar only when
                        // loadingStateFlow is false; otherwise the next branch writes it into
                        // errorText. Because errors are checked first, an error never reaches the
                        // status branch.
                        viewState.isError && !documentsListViewModel.loadingStateFlow.value -> when (viewState.label) {
                            R.string.error_delete_document -> {
                                // The delete messages take two format arguments: the word for
                                // folder or file, picked from the selected document's mime type,
                                // and the document's name.
                                val resource = if (DocumentType.FOLDER.matches(selectedDocument.mimeType)) {
                                    R.string.document_folder
                                } else {
                                    R.string.document_file
                                }
                                val currentState = getString(resource)
                                logger.d("Current $currentState = :$selectedDocument")
                                binding.toolbar.showErrorSnackbar(
                                    resources.getString(
                                        viewState.label,
                                        currentState,
                                        selectedDocument.name,
                                    ),
                                )
                            }

                            else -> binding.root.showErrorSnackbarRes(viewState.label)
                        }

                        viewState.isError && documentsListViewModel.loadingStateFlow.value -> binding.errorText.text =
                            requireContext().getString(viewState.label)

                        // A state that is still loading, or that has the loading_progress label,
                        // shows no status snackbar.
                        !viewState.isLoading && viewState.label != R.string.loading_progress -> {
                            when (viewState.label) {
                                R.string.successful_delete_document -> {
                                    val resource = if (DocumentType.FOLDER.matches(selectedDocument.mimeType)) {
                                        R.string.document_folder
                                    } else {
                                        R.string.document_file
                                    }
                                    val currentState = getString(resource)
                                    logger.d("Current $currentState = :$selectedDocument")
                                    binding.toolbar.showStatusSnackbarDefault(
                                        resources.getString(
                                            viewState.label,
                                            currentState,
                                            selectedDocument.name,
                                        ),
                                    )
                                }

                                else -> binding.root.showStatusSnackbarResDefault(viewState.label)
                            }
                        }
                    }

                    // The menu sync below runs only when the predicate accepts the folder stack.
                    documentsListViewModel.folderStack.value
                        .takeIf { it.isNotEmptyList() || it.isEmpty() }
                        ?.let {
                            val currentViewModel = sharedMenuViewModelDelegate.value
                            // As in case 4, the menu is enabled only when the state is not
                            // loading.
                            val enabled = !viewState.isLoading
                            currentViewModel.viewModelScope.launch {
                                SyncMenuStateCoroutine(
                                    currentViewModel,
                                    enabled,
                                )()
                            }
                        }
                }
            }
        }
    }
}
