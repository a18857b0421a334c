package com.branelor.materials.documents.ui

import app.util.NavigationViewModel
import com.branelor.core_ui.ViewState
import events.Event
import kotlinx.coroutines.flow.MutableSharedFlow
import rooms.classes.ClassesRepository

/**
 * State of the document preview screen: loading, and the messages for download results and load
 * failures, each shown once.
 */
class DocumentPreviewViewModel(
    val classesRepository: ClassesRepository,
) : NavigationViewModel() {

    val viewState = MutableSharedFlow<Event<ViewState>>(replay = 1)

    /** The selected class; a preview in a class offers its document's rename and delete. */
    val userSession get() = classesRepository.userSession
}
