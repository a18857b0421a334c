package com.branelor.app.submit_assignment

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.auth.LoginRepository
import app.paging.PagingFactory
import app.submissions.SubmissionRepository
import app.submit.SubmitRepository
import app.chat.sync.ChatMessageRepository
import events.Event
import app.util.ObservableBindingBase
import attachments.data.AttachmentsRepository
import attachments.model.AttachmentItem
import chat.usecase.ChatRepositoryContainer
import chat.usecase.SendMessageUseCase
import com.branelor.riodell.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import rooms.classes.ClassesRepository
import roomsinfo.RoomsInfoRepository
import rooms.info.model.RoomsInfo
import submission.draft.SubmissionDraft

@HiltViewModel
class SubmitAssignmentViewModel @Inject constructor(
    private val application: Context,
    private val authRepository: LoginRepository,
    private val submitAssignmentRepository: SubmissionRepository,
    private val classesRepository: ClassesRepository,
    private val messageThreadRepository: ChatMessageRepository,
    private val createChatThreadUseCase: ChatRepositoryContainer,
    private val sendMessageUseCase: SendMessageUseCase,
    roomsInfoRepository: RoomsInfoRepository,
    private val mapper: PagingFactory,
    private val attachmentsRepository: AttachmentsRepository,
    private val assignmentsRepository: SubmitRepository,
) : ObservableBindingBase() {
    /**
     * Throws unless the repository already holds a RoomsInfo when this view model is built. The
     * class id for thread subscriptions comes from here.
     */
    private val roomsInfo = roomsInfoRepository.roomsInfo.value as RoomsInfo

    private val mutableDirty = MutableLiveData<Boolean>()
    val dirty: LiveData<Boolean> = mutableDirty
    private val mutableSubmitting = MutableLiveData<Boolean>()
    val submitting: LiveData<Boolean> = mutableSubmitting
    private val mutableErrorIndex = MutableLiveData<Int>()
    val errorIndex: LiveData<Int> = mutableErrorIndex
    /**
     * Holds one pending emission without suspending. Emissions made while that slot is full are
     * dropped, and nothing is replayed to later collectors.
     */
    private val mutableEvents = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )
    val events: SharedFlow<Unit> = mutableEvents.asSharedFlow()

    /**
     * Dirty means the text or attachments differ from the saved draft. A null text counts as ""
     * and null attachments as an empty list.
     */
    fun updateDirtyState() {
        // postValue lets observer callbacks call this. The new value reaches observers later on
        // the main thread.
        mutableDirty.postValue(
            draft.text != (submissionText.value ?: "") ||
                draft.attachments != (attachments.value ?: emptyList<AttachmentItem>())
        )
    }

    /**
     * Removes the attachments with status 2 unless loading is true.
     */
    fun discardAttachments() {
        // A null loading value counts as not loading.
        if (loading.value != true) {
            attachments.value?.takeIf { it.isNotEmpty() }?.let { list ->
                val ids = list.filter { it.status == 2 }.map { it.id }
                // Runs in GlobalScope, so clearing viewModelScope on navigating up does not cancel
                // the deletion.
                attachmentsRepository.deleteAttachments("assignments", ids).launchIn(GlobalScope)
            }
        }
    }

    private val assignmentState = MutableStateFlow(AssignmentUI())
    val assignment = assignmentState.asLiveData()

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val titleState = MutableStateFlow(application.getString(R.string.submit_assignment))
    val title = titleState.asLiveData()

    private val submissionStatus = MutableLiveData(SubmissionStatus.TurnIn)

    private val mutableAttachmentsChanged = MutableLiveData<Unit>()
    val attachmentsChanged: LiveData<Unit> = mutableAttachmentsChanged

    val submissionText = MutableLiveData<String>()

    private val attachmentsState = MutableStateFlow<List<AttachmentItem>>(emptyList())
    val attachments = attachmentsState.asLiveData()

    // Saved text and attachments that the current ones are compared against
    private var draft = SubmissionDraft()

    /**
     * An empty textState means no thread was subscribed, so there is nothing to unsubscribe.
     */
    override fun onCleared() {
        textState.value.takeIf { it.isNotEmpty() }?.let {
            messageThreadRepository.unsubscribeFromThread(it)
        }
    }

    /**
     * postValue lets this be called off the main thread.
     */
    fun setLoading(index: Int) {
        mutableSubmitting.postValue(false)
        mutableErrorIndex.postValue(index)
    }

    private val mutableSubmitLoading: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val submitLoading: LiveData<Event<Boolean>> get() = mutableSubmitLoading
    private val mutableRefresh = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )
    val loggedIn = authRepository.loggedIn.asLiveData()
    private val mutableSelectedIndex = MutableLiveData(-1)
    val selectedIndex: MutableLiveData<Int> = mutableSelectedIndex
    private val textState = MutableStateFlow("")
    private val pendingSubmission = MutableLiveData<SubmissionUI?>()
    private val mutableFlag = MutableLiveData(false)
    val flag: MutableLiveData<Boolean> = mutableFlag

    /**
     * Subscribes to the chat thread with the given id.
     */
    fun subscribeToThread(teacherId: String) {
        // The id is kept in textState. Once it is non-empty, messages go straight to this thread
        // and onCleared unsubscribes from it.
        textState.value = teacherId

        // Get the user ID from classesRepository
        val userId = classesRepository.selectedClass.value.content.userId
        val classId = roomsInfo.classId

        messageThreadRepository.subscribeToChatThread(classId, teacherId, userId)
    }

    /**
     * Loads the assignment with the given id.
     */
    fun loadAssignment(assignmentId: String) {
        // MutableStateFlow accepts writes from the IO thread. asLiveData delivers them to
        // observers on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            assignmentState.value = mapper.toAssignmentUI(assignmentsRepository.getAssignment(assignmentId))
        }
    }

    /**
     * Attempts to send message with given text to thread.
     *
     * @param message        message to send.
     */
    fun sendMessage(message: String) {
        viewModelScope.launch {
            sendAssignmentMessage(message)
        }
    }

    private suspend fun sendAssignmentMessage(message: String) {
        val threadId = textState.value
        // The first message creates the thread and subscribes to the returned id. Later messages
        // reuse that id.
        if (threadId.isEmpty()) {
            subscribeToThread(createChatThreadUseCase.createThread(message))
        } else {
            sendMessageUseCase.sendMessage(threadId, message)
        }
    }

    /**
     * Emits a submit loading event.
     */
    fun refresh() {
        // Uses setValue, so this must run on the main thread.
        mutableSubmitLoading.value = Event(true, false)
    }

    /**
     * Opens a new SubmissionNavigation with the given submission.
     *
     * @param submission The submission to navigate to.
     */
    fun submit(submission: SubmissionUI) {
        // Kept so the submission is still held after leaving for the submission screen.
        pendingSubmission.value = submission

        // Navigate to the submission view
        navigate(SubmissionNavigation(submission, assignmentState.value.dueDate))
    }
}
