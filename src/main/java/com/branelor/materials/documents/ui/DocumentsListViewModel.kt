/*
 * Holds the documents screen's state: the stack of open folders, the current folder, the selected
 * folder id, the refresh and loading flags and a view state. Folder navigation runs through
 * openFolder, navigateUp2 and executeFolderPathCoroutine, which keep the stack as the path to the
 * current folder. Loading and fetching are handed to LoadDocumentsCoroutine and
 * FetchDocumentsCoroutine, which receive this view model. Rename and delete call the documents
 * coordinator, report the result through setViewState and reread the current folder on success.
 * The public aliases of each state are the same underlying flow, so a write through any alias
 * reaches every observer.
 */
package com.branelor.materials.documents.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.util.DispatchersProvider
import app.util.NavigationViewModel
import rooms.classes.ClassesRepository
import com.branelor.core_ui.ViewState
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.riodell.R
import events.Event
import app.common.SharedPreferencesManager
import app.data.DocumentsCoordinator
import app.data.RepositoryCoordinator
import util.isValidId
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.map
import app.documents.DocumentDTO
import kotlinx.coroutines.launch
import documents.actions.ClickAction
import com.branelor.materials.documents.ui.models.DocumentOptions
import resource.ResourceSuccess
import documents.ui.FetchDocumentsCoroutine
import documents.ui.LoadDocumentsCoroutine
import school.FeedState as Organization
import organizationdetails.OrganizationDetails
import roomsinfo.RoomsInfoRepository
import schools.repository.SchoolsRepository

class DocumentsListViewModel(
    classesRepository: ClassesRepository,
    val getDirectory: DocumentsCoordinator,
    private val searchDirectory: RepositoryCoordinator,
    organizationRepository: SchoolsRepository,
    val mapper: DispatchersProvider,
    roomsInfoRepository: RoomsInfoRepository,
    private val sharedPreferencesManager: SharedPreferencesManager,
) : NavigationViewModel() {

    /**
     * Only onSearchCollapsed sets it in this class.
     */
    var initialized: Boolean = false

    /** The search closed: the empty query that follows opens the current folder again. */
    fun onSearchCollapsed() {
        initialized = true
    }

    /**
     * Started eagerly, so it holds a default Organization until the repository emits a non-null
     * value, and consecutive repeats are dropped.
     */
    val organization: StateFlow<Organization> =
        organizationRepository.selectedOrganization.filterNotNull().distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.Eagerly, Organization())

    /**
     * Default-valued details are filtered out, so observers see the default only as the initial
     * value and never as a later update.
     */
    val organizationDetails: StateFlow<OrganizationDetails> =
        organizationRepository.organizationDetails.filterNotNull()
            .filter { it != OrganizationDetails() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, OrganizationDetails())

    /**
     * Open folders with the root first and the current folder last; folderStack, uiState and
     * folders are all this one flow.
     */
    private val _folderStack: MutableStateFlow<List<DocumentFolder>> =
        MutableStateFlow(listOf())
    val folderStack: MutableStateFlow<List<DocumentFolder>> = _folderStack

    /** The open folder's path from the root, as the folder path's crumbs show it (t_2 case 12). */
    val uiState: StateFlow<List<DocumentFolder>> get() = folderStack
    val folders: StateFlow<List<DocumentFolder>> get() = folderStack

    private val _isRefreshing: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    val isRefreshing: MutableStateFlow<Boolean> = _isRefreshing

    private val _currentFolder: MutableStateFlow<DocumentFolder> =
        MutableStateFlow(DocumentFolder())
    /**
     * currentFolder and documentsState are the same flow; currentFolderState adds a LiveData view
     * that skips equal consecutive folders.
     */
    val currentFolder: MutableStateFlow<DocumentFolder> get() = _currentFolder
    val documentsState: StateFlow<DocumentFolder> get() = _currentFolder
    val currentFolderState: LiveData<DocumentFolder> =
        _currentFolder.asLiveData().distinctUntilChanged()

    /**
     * -1 means no folder is selected; selectedFolderIdState drops that value, so observers see
     * only real selections.
     */
    private val _selectedFolderId: MutableStateFlow<Long> =
        MutableStateFlow(-1L)
    val selectedFolderId: MutableStateFlow<Long> get() = _selectedFolderId
    val selectedFolderIdState: LiveData<Long> =
        _selectedFolderId.filter { it != -1L }.asLiveData().distinctUntilChanged()

    /**
     * Gives the school year only when a room or section is selected and is empty otherwise. For
     * example, roomId 0, sectionId 7 and schoolYear "A" give "A", while roomId 0 and sectionId -1
     * give "" whatever the year is. A null year also gives "".
     */
    val hasFiles: StateFlow<String> = combine(
        roomsInfoRepository.selectedRoomId, roomsInfoRepository.schoolYear, classesRepository.selectedSectionId,
    ) { roomId, schoolYear, sectionId ->
        if (roomId != 0L || sectionId != -1L) schoolYear.orEmpty() else ""
    }.stateIn(viewModelScope, SharingStarted.Eagerly, "")

    /**
     * Starts as a loading state with the loading label and keeps it until the first setViewState.
     */
    private val _viewState: MutableStateFlow<Event<ViewState?>> =
        MutableStateFlow(Event(ViewState(label = R.string.loading_progress), false))

    val viewState: LiveData<Event<ViewState?>> = _viewState.asLiveData()

    /** Whether no folder has been shown yet; the screen shows load errors inline while it is. */
    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val loadingStateFlow: StateFlow<Boolean> get() = loadingState

    /** Taps on the list's documents, handled by the screen. */
    val clickActions = MutableSharedFlow<ClickAction>(extraBufferCapacity = 1)

    /** The folder search of the screen's search view. */
    val documentsRepository: RepositoryCoordinator get() = searchDirectory
    val cacheDataSourcePref: SharedPreferencesManager get() = sharedPreferencesManager
    val appPreferences: SharedPreferencesManager get() = sharedPreferencesManager

    /** The document last tapped or long-tapped in the list, whose options the toolbar opens. */
    val selectedDocument: StateFlow<DocumentDTO?> =
        clickActions.map { it.document }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Loading starts as soon as the view model is created, before any screen observes it.
     */
    init {
        loadDocuments()
    }

    /**
     * Returns the same list when a folder with that id is already present, otherwise a new list
     * with the folder at the end. For example, ids [1, 4] plus 4 stay [1, 4], and [1, 4] plus 9
     * give [1, 4, 9].
     */
    private fun List<DocumentFolder>.addIfNew(folder: DocumentFolder) =
        run {
            return@run if (any {
                    return@any it.folderId == folder.folderId
                }) return@run this
            else return@run this + folder
        }

    /** The documents whose new name the screen's rename dialog asks for. */
    val renameRequests = MutableSharedFlow<DocumentOptions>(extraBufferCapacity = 1)

    fun showRename(document: DocumentOptions) {
        // tryEmit never suspends. With one buffer slot and no replay, a request made while the
        // screen is not collecting is dropped.
        renameRequests.tryEmit(document)
    }

    /** A blank name is refused without a call; after a rename the open folder is read again. */
    suspend fun renameDocument(document: DocumentOptions, name: String) {
        // Returning setViewState's result ends a blank name with an error state (not loading, flag
        // set) and no coordinator call.
        if (name.isBlank()) return setViewState(false, true, R.string.error_empty_document_name)
        // The name is trimmed before sending, and any result other than ResourceSuccess counts as
        // a failure.
        val renamed = getDirectory.renameDocument(document.id, name.trim()) is ResourceSuccess
        // Turns loading off, sets the visible flag only on failure and picks the message by the
        // result.
        setViewState(false, !renamed, if (renamed) R.string.successful_rename_document else R.string.error_rename_document)
        // Rereads the folder that is current at this point, by its id, so the list shows the new
        // name.
        if (renamed) openFolder(_currentFolder.value.folderId)
    }

    suspend fun deleteDocument(document: DocumentOptions) {
        // Follows the same pattern as rename: a failure leaves the list untouched, and a success
        // rereads the current folder.
        val deleted = getDirectory.deleteDocument(document.id) is ResourceSuccess
        setViewState(false, !deleted, if (deleted) R.string.successful_delete_document else R.string.error_delete_document)
        if (deleted) openFolder(_currentFolder.value.folderId)
    }

    fun appendFolderIfAbsent(folders: List<DocumentFolder>, folder: DocumentFolder) = folders.addIfNew(folder)

    /**
     * The coroutine sets the refresh flag to forceRefresh, so a plain load clears a pull spinner.
     * It then emits a loading state whose isLoading follows showLoading, and only after that runs
     * LoadDocumentsCoroutine.
     */
    fun loadDocuments(showLoading: Boolean = true, forceRefresh: Boolean = false) {
        viewModelScope.launch {
            _isRefreshing.value = forceRefresh
            setViewState(isLoading = showLoading)
            LoadDocumentsCoroutine(this@DocumentsListViewModel, forceRefresh, showLoading)
        }
    }

    /**
     * With at least two folders open, reopens the one below the top of the stack; for example,
     * [root, A, B] goes to A. With exactly one folder, getOrNull(-1) returns null and nothing
     * happens. Only an empty stack falls back to navigateUp.
     */
    fun navigateUp2() {
        if (_folderStack.value.isNotEmpty()) {
            // Go back to the folder before the last one in the stack, if there is one.
            val folder = _folderStack.value.getOrNull(_folderStack.value.lastIndex - 1)
            if (folder != null) {
                executeFolderPathCoroutine(folder)
            }
        } else navigateUp()
    }

    /**
     * Cuts the stack down to the folders before the target and appends the target as the new top;
     * for example, [root, A, B] with A gives [root, A]. A folder not in the stack is appended
     * after all of it. The current folder is set after the stack, and no documents are fetched
     * here.
     */
    fun executeFolderPathCoroutine(folder: DocumentFolder) {
        viewModelScope.launch {
            _folderStack.value = _folderStack.value
                .takeWhile { it.folderId != folder.folderId }
                .addIfNew(folder)
            _currentFolder.value = folder
        }
    }

    /**
     * An id that isValidId accepts is recorded and fetched. -1 means going up one level, and any
     * other rejected id is ignored.
     */
    fun openFolder(folderId: Long) {
        if (folderId.isValidId) {
            viewModelScope.launch {
                setSelectedFolderId(folderId)
                FetchDocumentsCoroutine(this@DocumentsListViewModel, folderId)
            }
        } else if (folderId == -1L) {
            navigateUp2()
        }
    }

    /** A folder of the path opened again (ClickHandler case 18), its documents read anew. */
    fun openFolder(folder: DocumentFolder) = openFolder(folder.folderId)

    /** The list read again, as the inline error's tap asks (ClickHandler case 23). */
    fun updateList() = loadDocuments()

    suspend fun setSelectedFolderId(id: Long) {
        // Emits only when the id changes, so a repeated id leaves selectedFolderIdState and the
        // screen's pendingId untouched.
        if (_selectedFolderId.value != id) _selectedFolderId.emit(id)
    }

    /**
     * The parameters reach ViewState in a different order: isLoading, then the message resource,
     * then isVisible. Called with no arguments, it emits a loading state with the loading label.
     */
    suspend fun setViewState(
        isLoading: Boolean = true,
        isVisible: Boolean = false,
        messageResourceId: Int = R.string.loading_progress,
    ) = _viewState.emit(
        Event(
            ViewState(isLoading, messageResourceId, isVisible),
            false,
        ),
    )
}
