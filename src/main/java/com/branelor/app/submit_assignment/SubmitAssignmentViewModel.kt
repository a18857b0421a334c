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
import kotlinx.coroutines.flow.first
import com.branelor.app.submit_assignment.worker.AssignmentMessageThreadWorker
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
                draft.attachments != attachmentsState.value
        )
    }

    /**
     * Removes the attachments with status 2 unless loading is true.
     */
    fun discardAttachments() {
        // A null loading value counts as not loading.
        if (loading.value != true) {
            attachmentsState.value.takeIf { it.isNotEmpty() }?.let { list ->
                val ids = list.filter { it.status == 2 }.map { it.id }
                // Runs in GlobalScope, so clearing viewModelScope on navigating up does not cancel
                // the deletion.
                attachmentsRepository.deleteAttachments("assignments", ids).launchIn(GlobalScope)
            }
        }
    }

    val assignmentState = MutableStateFlow(AssignmentUI())
    val assignment = assignmentState.asLiveData()

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val titleState = MutableStateFlow(application.getString(R.string.submit_assignment))
    val title = titleState.asLiveData()

    private val submissionStatus = MutableLiveData(SubmissionStatus.TurnIn)

    private val mutableAttachmentsChanged = MutableLiveData<Unit>()
    val attachmentsChanged: LiveData<Unit> = mutableAttachmentsChanged

    val submissionText = MutableLiveData<String>()

    val attachmentsState = MutableStateFlow<List<AttachmentItem>>(emptyList())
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
            showWork(assignmentState.value)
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
            subscribeToThread(createChatThreadUseCase.createThread(message, listOfNotNull(assignmentState.value.teacher?.userId)))
        } else {
            AssignmentMessageThreadWorker.enqueue(application, messageThreadRepository, threadId, message, assignmentState.value)
        }
    }

    /**
     * Emits a submit loading event.
     */
    fun refresh() {
        // Uses setValue, so this must run on the main thread.
        mutableSubmitLoading.value = Event(true, false)
        viewModelScope.launch { sendWork(turnIn = false) }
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

    /** The submission screen's response field, two-way bound: the text being written. */
    val responseText: MutableLiveData<String> get() = submissionText

    val toolbarTitle: LiveData<String> get() = title

    /** The signed-in user; a guardian sees the assignment without the work to turn in. */
    val user = authRepository.userInfoFlow.asLiveData()

    val status: LiveData<SubmissionStatus> get() = submissionStatus

    private val mutableMessages = MutableLiveData<Event<String>>()

    /** What the screen tells the user once: a refusal's words, or a string of the app's. */
    val messages: LiveData<Event<String>> = mutableMessages

    fun showMessage(message: Int) {
        mutableMessages.value = Event(application.getString(message))
    }

    /** Leaves the submission screen; files uploaded and not saved are deleted. */
    fun close() {
        discardAttachments()
        navigateUp()
    }

    /** The turn-ins of the assignment (the submission history). */
    fun openSubmission(submission: SubmissionUI) {
        navigate(SubmissionHistoryNavigation(submission.assignmentId))
    }

    /**
     * The work saved for [assignment] becomes the text and files shown, and the draft they are
     * compared against; the status offers to turn it in, or shows it overdue or reviewed.
     */
    private suspend fun showWork(assignment: AssignmentUI) {
        findTeacherThread(assignment)
        draft = SubmissionDraft(assignment.submission.text, assignment.submissionAttachments)
        submissionText.postValue(draft.text)
        attachmentsState.value = draft.attachments
        submissionStatus.postValue(when {
            assignment.submission.reviewed -> SubmissionStatus.Reviewed
            assignment.status == "created" && assignment.dueDate.isNotEmpty() &&
                assignment.dueDate < java.time.LocalDate.now().toString() -> SubmissionStatus.Overdue
            else -> SubmissionStatus.TurnIn
        })
    }

    /** A file picked for the work, uploaded to the assignment through the chat's upload; it shows once uploaded. */
    fun uploadAttachment(file: java.io.File, name: String, mimeType: String) {
        val assignmentId = assignmentState.value.id
        viewModelScope.launch {
            mutableLoading.value = true
            val created = attachmentsRepository.createAttachment("assignments", assignmentId, name, mimeType, file.length())
                .first { it !is resource.ResourceLoading }
            val uploaded = (created as? resource.ResourceSuccess)?.data?.let { attachment ->
                attachmentsRepository.upload(attachment.presigned_url.orEmpty(), file, mimeType).first { it !is resource.ResourceLoading }
                    .takeIf { it is resource.ResourceSuccess }?.let { attachment }
            }
            mutableLoading.value = false
            if (uploaded == null) return@launch showMessage(R.string.submission_upload_failed)
            attachmentsState.value = attachmentsState.value + AttachmentItem(uploaded.id.orEmpty(), name,
                uploaded.public_url.orEmpty(), mimeType, app.files.AttachmentType.resolve(mimeType))
            updateDirtyState()
        }
    }

    /**
     * Sends the text and files: saved as the draft, or turned in. A refusal is told in the
     * server's words; a turn-in leaves the screen.
     */
    suspend fun sendWork(turnIn: Boolean) {
        mutableLoading.value = true
        mutableSubmitting.value = true
        val assignmentId = assignmentState.value.id
        val result = assignmentsRepository.submitAssignment(assignmentId, com.branelor.posts.data.SubmissionRequest(
            submissionText.value.orEmpty(), attachmentsState.value.map { it.id }, turnIn))
        mutableLoading.value = false
        mutableSubmitting.value = false
        mutableSubmitLoading.value = Event(false, false)
        if (result !is app.result.ResultSuccess) {
            mutableMessages.value = Event(result.message?.takeIf { it.isNotBlank() } ?: application.getString(R.string.submission_failed))
            return
        }
        // The save's answer names no teacher: the one the assignment showed stays.
        assignmentState.value = mapper.toAssignmentUI(result.data).copy(teacher = assignmentState.value.teacher)
        showWork(assignmentState.value)
        updateDirtyState()
        if (turnIn) {
            mutableEvents.tryEmit(Unit)
            navigateUp()
        } else {
            showMessage(R.string.submission_saved)
        }
    }

    /**
     * The thread the student already has with [assignment]'s teacher in the class, which a question
     * goes to; without one, the first question opens it.
     */
    private suspend fun findTeacherThread(assignment: AssignmentUI) {
        val teacher = assignment.teacher?.userId?.takeIf { it.isNotEmpty() && textState.value.isEmpty() } ?: return
        val classId = classesRepository.selectedClass.value.content.classId
        val found = messageThreadRepository.findChatThread(classId, "staff", listOf(teacher))
        (found as? resource.ResourceSuccess)?.data?.id?.let { kotlinx.coroutines.withContext(Dispatchers.Main) { subscribeToThread(it) } }
    }
}
