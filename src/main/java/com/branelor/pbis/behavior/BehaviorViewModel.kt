package com.branelor.pbis.behavior

import androidx.lifecycle.viewModelScope
import app.auth.LoginRepository
import app.pbis.usecases.ChatThreadSyncUseCase
import app.pbis.usecases.FetchClassRewardsUseCase
import app.pbis.usecases.FetchStudentNotesUseCase
import app.pbis.usecases.FetchStudentOverviewUseCase
import app.util.DispatchersProvider
import app.util.NavigationViewModel
import behavior.BehaviorUiState
import behaviorstate.LoadingStatus
import com.branelor.pbis.provider.data.remote.models.NoteDTO
import events.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import resource.ResourceSuccess
import rooms.classes.ClassesRepository
import roomsinfo.RoomsInfoRepository

/**
 * State of the behaviour screens of the selected class: the student's overview and activity log,
 * the notes about the student and the rewards of the class.
 */
class BehaviorViewModel(
    private val loginRepository: LoginRepository,
    private val classesRepository: ClassesRepository,
    private val roomsInfoRepository: RoomsInfoRepository,
    private val fetchClassRewardsUseCase: FetchClassRewardsUseCase,
    private val fetchStudentNotesUseCase: FetchStudentNotesUseCase,
    private val fetchStudentOverviewUseCase: FetchStudentOverviewUseCase,
    private val sendNoteAsMessageUseCase: ChatThreadSyncUseCase,
    private val dispatchersProvider: DispatchersProvider,
) : NavigationViewModel() {

    private val _uiState = MutableStateFlow(BehaviorUiState())
    val uiState: StateFlow<BehaviorUiState> = _uiState.asStateFlow()

    /**
     * The selected class's name, shown as the screen title.
     */
    private val _title = MutableStateFlow("")
    val title: StateFlow<String> = _title.asStateFlow()

    /**
     * true once a note was sent as a message, false when sending failed; each shown once.
     */
    private val _noteSent = MutableStateFlow<Event<Boolean>?>(null)
    val noteSent: StateFlow<Event<Boolean>?> = _noteSent.asStateFlow()

    init {
        load()
    }

    /**
     * Loads overview, notes and rewards for the student of the selected class. The state is
     * LOADED only when all three calls succeed and ERROR otherwise; what did load is kept.
     */
    fun load() {
        val session = classesRepository.selectedClass.value.peekContent()
        _title.value = session.title
        // The chat of a note answered as a message is the class section's, kept with the room.
        roomsInfoRepository.setCurrentSection(session.classId)
        _uiState.update { it.copy(status = LoadingStatus.LOADING) }
        viewModelScope.launch(dispatchersProvider.io) {
            val overview = fetchStudentOverviewUseCase(session.classId, session.userId)
            val notes = fetchStudentNotesUseCase(session.classId, session.userId)
            val rewards = fetchClassRewardsUseCase(session.classId)
            val loaded = overview is ResourceSuccess && notes is ResourceSuccess && rewards is ResourceSuccess
            _uiState.update { state ->
                state.copy(
                    status = if (loaded) LoadingStatus.LOADED else LoadingStatus.ERROR,
                    student = overview.data?.student ?: state.student,
                    overviewItems = overview.data?.incentives ?: state.overviewItems,
                    activityLogs = overview.data?.activityLogs ?: state.activityLogs,
                    notes = notes.data?.notes ?: state.notes,
                    rewards = rewards.data?.incentives ?: state.rewards,
                    // A guardian can answer a note with a chat message to its author.
                    showAddNote = loginRepository.userInfoFlow.value.isGuardian(),
                )
            }
        }
    }

    /**
     * Sends the note as a chat message to its author.
     */
    fun sendNoteAsMessage(note: NoteDTO) {
        viewModelScope.launch {
            val sent = sendNoteAsMessageUseCase(note, AUDIENCE_STAFF, listOfNotNull(note.createdBy))
            _noteSent.value = Event(sent)
        }
    }

    companion object {
        const val AUDIENCE_STAFF = "staff"
    }
}
