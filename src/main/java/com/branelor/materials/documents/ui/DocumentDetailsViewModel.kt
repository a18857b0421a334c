package com.branelor.materials.documents.ui

import app.documents.DocumentDetailsRepository
import app.util.DispatchersProvider
import app.util.NavigationViewModel
import com.branelor.core_ui.ViewState
import com.branelor.materials.documents.ui.models.DocumentDetail
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the document details screen. The screen loads the details through repository on
 * dispatcher and publishes them here.
 */
class DocumentDetailsViewModel(
    val repository: DocumentDetailsRepository,
    val dispatchersProvider: DispatchersProvider,
    val dispatcher: CoroutineDispatcher,
) : NavigationViewModel() {

    /**
     * Replays the last state to a screen that starts collecting after it was emitted.
     */
    val viewState = MutableSharedFlow<ViewState>(replay = 1)

    /**
     * null until the details have been loaded.
     */
    val documentDetail = MutableStateFlow<DocumentDetail?>(null)

    /** The file URLs that the screen opens, one per tap on the file. */
    val followedFiles = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** Follows the loaded document's file; nothing before the details are loaded. */
    fun followFile() {
        documentDetail.value?.let { followedFiles.tryEmit(it.url) }
    }
}
