package com.branelor.chat.ui

import android.webkit.MimeTypeMap
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import attachments.model.AttachmentItem
import attachments.data.AttachmentsRepository
import wards.WardMapper
import app.chat.sync.ChatMessageRepository
import app.chat.OpenFailedMessageOptions
import app.chat.MessageEvent
import app.chat.RemoveMessageFlag
import app.chat.ReplyItem
import app.mapping.ReportItem
import chatscreens.SelectMessage
import app.chat.SendMessage
import app.chat.ShowOriginalText
import chatscreens.ThreadItem
import app.chat.ThreadMapper
import app.chat.ThreadMode
import app.chat.ThreadIdCollector
import app.chat.ThreadItemCollector
import app.chat.ThreadMessageCollector
import app.chat.TranslateMessage
import app.chat.translateMessageCoroutine
import rooms.classes.ClassesRepository
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI
import base.BaseViewModel
import app.util.DispatchersProvider
import util.isValidFlagValue
import attachmenttypes.FileType
import events.Event
import flags.FlagManager
import app.items.MessageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.mediator.Mediator
import roomsinfo.RoomsInfoRepository
import chat.usecase.ChatRepositoryContainer
import sendusecases.ResendMessageUseCase
import chat.usecase.SendMessageUseCase
import threadusecases.ChatThreadFinder
import chat.thread.FindChatThreadUseCase
import app.bridge.TaskRouter
import java.util.Locale
import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import app.chat.ThreadMessagesPagingSource
import app.chat.sync.MarkMessageReadCoroutine
import chat.ActionModeState
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.chat.ui.models.RecipientUI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import com.branelor.chat.provider.domain.models.Message
import java.util.UUID
import app.chat.ActionMessageThreadToDetails
import app.chat.MessageFlagHandler
import app.chat.MessageTextHandler
import kotlinx.coroutines.flow.drop
import app.chat.ReportState
import app.chat.ReportStateError
import app.chat.ReportStatus
import app.result.ResultSuccess
import chat.FollowMessagesAction
import java.io.InputStream
import app.chat.notifyMaxImages
import app.chat.uploadAttachment
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess
import chat.ShowMessageDetails
import com.branelor.chat.provider.repository.remote.models.ThreadFollowDTO
import app.chat.ChatEvent
import app.chat.createComposeThread
import app.chat.createThreadCoroutine
import app.chat.observeRecipientQuery
import app.chat.refreshThreadList

class MessagesThreadViewModel(
    roomsInfoRepository: RoomsInfoRepository,
    val messagesThreadRepository: ChatMessageRepository,
    val classRepository: ClassesRepository,
    val attachmentsRepository: AttachmentsRepository,
    private val mapper: ThreadMapper,
    private val dataMapper: Mediator,
    val flagManager: FlagManager,
    private val dispatchersProvider: DispatchersProvider,
    findChatThreadUseCase: FindChatThreadUseCase,
    val sendMessageUseCase: SendMessageUseCase,
    val createChatThreadUseCase: ChatRepositoryContainer,
    val resendMessageUseCase: ResendMessageUseCase,
    val analytics: TaskRouter,
    private val attachmentsUIDataMapper: WardMapper,
) : BaseViewModel() {

    var threadLoaded = false

    val findChatThreadUseCase: ChatThreadFinder = findChatThreadUseCase

    private val coroutineDispatchers = dispatchersProvider
    /**
     * Read once when the view model is built; saveDraft uses this value and never sees later
     * updates to roomsInfo.
     */
    val roomsInfo = roomsInfoRepository.roomsInfo.value

    // A missing or invalid flag value leaves the participant count unlimited
    val maxParticipants = MutableStateFlow(
        flagManager.preferences.getInt("chat_max_participants", -1).takeIf { isValidFlagValue(it) }
            ?: Int.MAX_VALUE
    )

    val isRetrying = MutableStateFlow(false)

    private val attachmentsFlow = MutableStateFlow(Event(0, false))
    /**
     * The banner to show (a string resource), as an event that the thread's coroutines emit.
     */
    val attachmentsState = attachmentsFlow

    val selectedThread = MutableStateFlow<ThreadUI?>(null)

    private val _threadStatus = MutableLiveData(ThreadMode.NewThread)
    val threadStatus = _threadStatus
    /**
     * True only while the status is NewThread.
     */
    val threadStatusSwitch = threadStatus.map { it == ThreadMode.NewThread }
    /** The thread's mode, as the thread's header binds it. */
    val threadStatusData: LiveData<ThreadMode> get() = threadStatus

    private val _errorMessages = MutableLiveData<String>()
    val errorMessages = _errorMessages
    val retryMessages = MutableLiveData<String>()
    val draftText = MutableLiveData("")
    val attachmentTrigger = MutableLiveData<List<RecipientUI>>()

    val attachmentsMediator = MediatorLiveData<List<RecipientUI>>()

    private val _isSending = MutableLiveData(false)
    val isSending = _isSending
    private val _uploadProgress = MutableLiveData<ReportState>()
    val uploadProgress = _uploadProgress
    val typingState = MutableLiveData<Boolean>()
    private val _snackbarMessage = MutableLiveData<String>()
    val snackbarMessage = _snackbarMessage

    val navigationEvents = MutableSharedFlow<Any>()
    val navigationFlow = navigationEvents.asSharedFlow()

    private val _dialogState = MutableLiveData<ReportState>()
    val dialogState = _dialogState
    private val _scrollPosition = MutableLiveData<Boolean>()
    val scrollPosition = _scrollPosition
    private val _isRecording = MutableLiveData(false)
    val isRecording = _isRecording
    private val _previewItems = MutableLiveData<List<AttachmentItem>>()
    val previewItems = _previewItems

    private val _mergedMessages = MediatorLiveData<List<MessageUI>>()
    val mergedMessages = _mergedMessages

    init {
        // Every list posted to attachmentTrigger is passed on unchanged through attachmentsEvents.
        attachmentsMediator.addSource(attachmentTrigger) { attachmentsMediator.value = it }
        viewModelScope.launch {
            // threadLoaded follows selectedThread: false until a thread is set, and false again if
            // it is set back to null.
            selectedThread.collect { thread -> threadLoaded = thread != null }
        }
    }

    val attachmentsEvents = attachmentsMediator

    val uiStateFlow = MutableStateFlow<List<RecipientUI>>(emptyList())
    val uiStateData = uiStateFlow

    private val _selectedMessages = MutableLiveData<List<MessageUI>>()
    val selectedMessages = _selectedMessages
    private val _selectedAttachments = MutableLiveData<List<AttachmentItem>>()
    val selectedAttachments = _selectedAttachments

    /**
     * The extension is everything after the last dot, so "notes.tar.gz" gives "gz". A name
     * with no dot gives lastIndexOf -1, and the whole name is used.
     */
    private fun detectMimeTypeFromExtension(fileName: String): String {
        val extension = fileName.substring(fileName.lastIndexOf('.') + 1)
        var mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        if (mimeType == null) {
            // Fall back to the app's own list of known file types
            if (FileType.values().any { it.matches(extension) }) {
                val fileType = FileType.values().first { it.matches(extension.lowercase(Locale.ROOT)) }
                mimeType = fileType.formats.first { it.extension == extension.lowercase(Locale.ROOT) }.mimeType
            }
        }
        // "audio/x-wav" is reported as "audio/wav"; every other type is returned as found.
        val wavMimeType = if (mimeType == "audio/x-wav") {
            "audio/wav"
        } else null
        // With no match anywhere, the first type of FileType.UNDEFINED is returned, so the result
        // is never null.
        return wavMimeType ?: (mimeType ?: FileType.UNDEFINED.formats.first().mimeType)
    }

    /**
     * Keeps at most 10 attachments and ignores an attachment already in the list, using equals. At
     * the limit a navigation event is emitted and the list stays the same, though it is still
     * reassigned, so observers are notified.
     */
    fun addAttachment(attachment: AttachmentItem) {
        val updatedList = arrayListOf<AttachmentItem>().apply {
            addAll(_selectedAttachments.value.orEmpty())
            if (size < 10) {
                if (!contains(attachment)) {
                    add(attachment)
                }
            } else {
                viewModelScope.launch {
                    navigationEvents.emit(Unit)
                }
            }
        }
        _selectedAttachments.value = updatedList
    }

    /**
     * Action types not listed here are ignored.
     */
    fun handleAction(action: MessageItem) {
        when (action) {
            is SendMessage -> sendMessage(action.message)
            is TranslateMessage -> {
                // Translation runs on the IO dispatcher; the other actions run on the view model's
                // default dispatcher.
                viewModelScope.launch(Dispatchers.IO) { translateMessageCoroutine(action) }
            }

            is SelectMessage -> selectMessage(action.message)
            is RemoveMessageFlag -> viewModelScope.launch {
                messagesThreadRepository.flagMessage(mapper.mapMessageToLocal(action.message), false)
            }
            is ShowOriginalText -> viewModelScope.launch {
                messagesThreadRepository.showOriginalText(action.message.id)
                navigationEvents.emit(MessageEvent.RevertTranslation(action.message.id))
            }
            is ReportItem -> viewModelScope.launch { ThreadItemCollector(this@MessagesThreadViewModel, action)() }
            is ThreadItem -> viewModelScope.launch { ThreadIdCollector(this@MessagesThreadViewModel, action)() }
            is ReplyItem -> viewModelScope.launch { ThreadMessageCollector(this@MessagesThreadViewModel, action)() }
            // The screen shows the failed message's options (t_2 case 8's MessageEvent.Failed).
            is OpenFailedMessageOptions -> viewModelScope.launch { navigationEvents.emit(MessageEvent.Failed(action.message)) }
            else -> Unit
        }
    }

    /**
     * Saves on the calling thread, keyed by the current session's class id and the room id
     * captured at construction.
     */
    fun saveDraft(text: String) {
        val classId = classRepository.selectedClass.value.peekContent().classId
        val roomId = roomsInfo.id
        messagesThreadRepository.saveDraft(classId, text, roomId)
    }

    /**
     * A selected message is unselected, any other is added to the selection.
     */
    private fun selectMessage(message: MessageUI) {
        val selected = _selectedMessages.value.orEmpty()
        _selectedMessages.value = if (message in selected) selected - message else selected + message
    }

    fun deleteMessage(messageUI: MessageUI) {
        viewModelScope.launch(Dispatchers.IO) { messagesThreadRepository.deleteMessage(messageUI) }
    }

    /**
     * While isRetrying is true (no thread yet with the recipients), the text creates the thread.
     */
    fun sendMessage(message: String) {
        // A message picked to edit or answer in its options sheet takes the text instead.
        editing.value?.let { edited ->
            editing.value = null
            viewModelScope.launch { messagesThreadRepository.editMessage(edited.id, message) }
            return
        }
        answering.value?.let { answered ->
            answering.value = null
            viewModelScope.launch { messagesThreadRepository.reply(answered.id, message) }
            return
        }
        if (isRetrying.value) {
            viewModelScope.launch { createComposeThread(message) }
        } else {
            deliverMessage(Message(deliveryId = UUID.randomUUID().toString(), chatThreadId = selectedThread.value?.id.orEmpty(), content = message, messageAttachments = attachments.value.orEmpty()))
            mutableAttachments.value = emptyList()
        }
    }

    override fun onCleared() {
        val threadId = selectedThread.value?.id
        // With no thread selected, the repository is asked to close the empty id.
        messagesThreadRepository.unsubscribeFromThread(threadId ?: "")
    }

    fun refreshMessages() {
        viewModelScope.launch { refreshThreadList() }
    }

    /** The last outcome of loading the open threads again (ThreadListRefresher), while it loads, and whether it failed. */
    var threads: Resource<Unit>? = null
    var showLoading = false
    var threadLoadingFailed = false

    fun cacheThreads(threads: Resource<Unit>) {
        this.threads = threads
    }

    fun selectThread(threadUI: ThreadUI) {
        // The value is set from inside viewModelScope, so threadLoaded updates through the
        // collector started in init.
        viewModelScope.launch { selectedThread.value = threadUI }
    }

    // The thread screen (MessagesThreadFragment): its thread, its messages and what it shows.

    val classesRepository get() = classRepository
    val mutableThreadStatus get() = _threadStatus
    val mutableIsNewThread = MutableLiveData(true)
    val isNewThread: LiveData<Boolean> = mutableIsNewThread
    val saveSelectedRecipients = MutableLiveData<List<RecipientUI>>()
    val lockActionBar = MutableLiveData(false)
    val handleEmptyThreadError = MutableLiveData(false)
    val isNavArgsSelectedThreadValid = MutableLiveData(true)
    val migrationsFailed = MutableSharedFlow<Unit>()
    val flashbarMessage = MutableLiveData<Event<String>>()
    val mutableAttachments = MutableLiveData<List<Attachment>>(emptyList())
    val attachments: LiveData<List<Attachment>> = mutableAttachments
    val mutableDraftAttachments = MutableLiveData<List<Attachment>>(emptyList())
    val draftAttachments: LiveData<List<Attachment>> = mutableDraftAttachments
    val selectAttachment = MutableLiveData<Attachment>()
    val closeActionMode = MutableLiveData<ActionModeState>()

    /** The option picked for a message's attachment, with the attachment and its message. */
    val attachmentOptionSelected = MutableLiveData<Triple<Int, Attachment, MessageUI>>()

    private val messagesThreadId = MutableStateFlow<String?>(null)
    private var messagesSource: PagingSource<Long, MessageUI>? = null

    /** The open thread's messages, newest first, loaded a page at a time. */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val messages: Flow<PagingData<MessageUI>> = messagesThreadId.filter { it != null }.flatMapLatest { threadId ->
        Pager(PagingConfig(pageSize = ThreadMessagesPagingSource.PAGE_SIZE, initialLoadSize = ThreadMessagesPagingSource.PAGE_SIZE)) {
            ThreadMessagesPagingSource(messagesThreadRepository, mapper, threadId!!).also { messagesSource = it }
        }.flow
    }.cachedIn(viewModelScope)

    /** The open thread's messages sent from here and still sending or failed, the last sent first. */
    val unsentMessages: LiveData<List<MessageUI>> = messagesThreadRepository.outgoingMessages.map { outgoing ->
        outgoing.values.filter { it.status != 0 && it.chatThreadId == messagesThreadId.value }.map(mapper::toMessageUI).reversed()
    }.asLiveData()

    init {
        // A message once sent shows among the loaded ones.
        viewModelScope.launch {
            messagesThreadRepository.outgoingMessages.map { outgoing -> outgoing.values.count { it.status == 0 } }
                .distinctUntilChanged().collect { messagesSource?.invalidate() }
        }
    }

    /** The message shows at once as sending, and its id goes to the screen to be sent. */
    private fun deliverMessage(message: Message) {
        messagesThreadRepository.outgoingMessages.update { it + (message.deliveryId to message.copy(status = 1)) }
        retryMessages.value = message.deliveryId
    }

    /** A failed message is sent again. */
    fun resendMessage(deliveryId: String) {
        messagesThreadRepository.outgoingMessages.value[deliveryId]?.let(::deliverMessage)
    }

    /**
     * Opening a thread listens to its socket and marks it read; a thread already open stays as it
     * is.
     */
    fun loadThreadInfo(thread: ThreadUI) {
        if (messagesThreadId.value == thread.id) return
        val classId = classRepository.selectedClass.value.peekContent().classId
        messagesThreadRepository.subscribeToChatThread(classId, thread.id, roomsInfo.id)
        viewModelScope.launch { MarkMessageReadCoroutine(messagesThreadRepository, thread.id)() }
    }

    fun loadMessages(threadId: String) {
        messagesThreadId.value = threadId
    }

    /**
     * A message that arrives on the open thread's socket (ObserveThreadMessages, which keeps the
     * thread read) shows at once: the messages are loaded again.
     */
    suspend fun observeThreadMessages() {
        messagesThreadRepository.receivedMessages
            .filter { it.chatThreadId == messagesThreadId.value }
            .collect { messagesSource?.invalidate() }
    }

    /** A thread that was never created keeps no draft. */
    fun deleteDraftMessages() {
        saveDraft("")
    }

    fun onAttachmentOptionSelected(option: Int, attachment: Attachment, message: MessageUI) {
        attachmentOptionSelected.value = Triple(option, attachment, message)
    }

    // A thread's members, a message's details and following the thread (jobs 46-48).

    /** True while the thread's messages load; a follow waits until they have. */
    val isFetchingMessagesList = MutableLiveData(false)

    /** The open thread's follow state, once the server has given it. */
    val threadInfo = MutableLiveData<ThreadFollowDTO?>()

    /** Set when the server refuses a follow or an unfollow. */
    val followFailed = MutableLiveData<Event<Boolean>>()

    fun loadThreadFollow(threadId: String) {
        viewModelScope.launch {
            messagesThreadRepository.isFollowingThread(threadId)?.let { threadInfo.value = ThreadFollowDTO(threadId, it) }
        }
    }

    /** Follows the thread, or unfollows it when it is followed; opens a message's details. */
    fun onAction(action: Any) {
        when (action) {
            is FollowMessagesAction -> viewModelScope.launch {
                val following = messagesThreadRepository.followThread(action.threadId, threadInfo.value?.isFollowing != true)
                if (following == null) followFailed.value = Event(true) else threadInfo.value = ThreadFollowDTO(action.threadId, following)
            }
            is ShowMessageDetails -> navigate(ActionMessageThreadToDetails(action.message, action.thread))
        }
    }

    fun dispatch(action: Any) = onAction(action)

    // Attachments of the message being written (jobs 38, 77): each file uploaded through the
    // presigned address the server gives, links, at most MAX_FILES files and MAX_LINKS links.

    @JvmField val dispatchers: DispatchersProvider = dispatchersProvider

    /** The files and the links attached to the message being written, as ClickHandler case 14 reads them. */
    val fileAttachments: LiveData<List<Attachment>> get() = MutableLiveData(attachments.value.orEmpty().filterNot { it.isLink })
    val linkAttachments: LiveData<List<Attachment>> get() = MutableLiveData(attachments.value.orEmpty().filter { it.isLink })

    /** A file taken with the camera, to attach (the thread's callback, its last mode). */
    val capturedFile = MutableLiveData<java.io.File>()

    /** A file the server refused, with its reason, told once. */
    val uploadRefused = MutableLiveData<Event<Pair<String, String>>>()

    /** Files picked and not uploaded yet, which count towards the limit. */
    val filesUploading = java.util.concurrent.atomic.AtomicInteger()

    fun resolveMimeType(fileName: String): String = detectMimeTypeFromExtension(fileName)

    /**
     * Asks the server for an upload address for [fileName] ([contentLength] bytes) in the open
     * thread, then copies [inputStream] into [directory] and uploads it there (uploadAttachment).
     */
    suspend fun uploadFileToThread(fileName: String, contentLength: Long, inputStream: InputStream, directory: String) {
        try {
            attachmentsRepository.createAttachment("chat_threads", selectedThread.value?.id.orEmpty(), fileName, resolveMimeType(fileName), contentLength)
                .collect(app.chat.AttachmentUploadCollector(this, inputStream, directory, fileName))
        } finally {
            filesUploading.decrementAndGet()
        }
    }

    /** An uploaded file joins the message being written; a refused one is told with the server's reason. */
    fun replaceFileTwo(result: Resource<Unit>, file: Attachment) {
        when (result) {
            is ResourceSuccess -> mutableAttachments.value = attachments.value.orEmpty() + file
            is ResourceError -> uploadRefused.value = Event(file.file_name to result.message.orEmpty())
            else -> Unit
        }
    }

    /** At the images' limit the attached ones stay, and the limit is told. */
    suspend fun keepLatestAttachments() = notifyMaxImages()

    companion object {
        const val MAX_FILES = 10
        const val MAX_LINKS = 10
    }

    // A message's options (jobs 42-45): reply, edit, delete, copy, translate, report, remove a flag.

    /** A message long-pressed in the thread, whose options sheet opens (MessagesThreadCallback mode 9). */
    val messageOptions = MutableSharedFlow<MessageUI>(extraBufferCapacity = 1)

    /** The message the next text sent answers, or the one it replaces. */
    val answering = MutableStateFlow<MessageUI?>(null)
    val editing = MutableStateFlow<MessageUI?>(null)

    val threadMapper get() = mapper
    val messagesRepository get() = messagesThreadRepository
    val removeFlagState = MutableLiveData<ReportState>(ReportStatus.Idle)
    val isRemovingFlag = MutableStateFlow(false)
    val removingFlag get() = isRemovingFlag

    /** The report screen's state: sending, a reason picked, and the outcome. */
    val isSendingData: LiveData<Boolean> get() = isSending
    val reportReasonSelected = MutableLiveData(false)
    val _reportState = MutableSharedFlow<ReportState>()
    val reportState = _reportState.asSharedFlow()

    /** A message picked to answer (MessageActionLambda type 0): the next text sent replies to it. */
    suspend fun handleMessage(message: MessageUI) {
        editing.value = null
        answering.value = message
    }

    /** The outcome of removing [message]'s flag goes to dialogState (MessageFlagHandler). */
    fun onFlagRemoved(message: MessageUI, result: Resource<Any?>) {
        isRemovingFlag.value = false
        MessageFlagHandler(this, message, null).invoke(result, null)
        if (result is ResourceSuccess) messagesSource?.invalidate()
    }

    init {
        // A message answered, edited, deleted or translated shows so at once; a refusal is told.
        viewModelScope.launch {
            messagesThreadRepository.messageChanges.collect { result ->
                if (result is ResultSuccess) messagesSource?.invalidate()
                else flashbarMessage.value = Event(result.message.orEmpty())
            }
        }
        viewModelScope.launch {
            messagesThreadRepository.translations.drop(1).collect { messagesSource?.invalidate() }
        }
        viewModelScope.launch {
            messagesThreadRepository.reportFailures.collect {
                MessageTextHandler(this@MessagesThreadViewModel, "", null).invoke(ResourceError<Any?>(null, code = it.code), null)
                _reportState.emit(ReportStateError)
            }
        }
    }

    // A new conversation: the class's people to pick from, filtered by the typed name, the
    // picked ones (at most maxParticipants), and the thread found or created with them.

    /** The thread's other members, their mapper and the signed-in user (its chat id), as t_2's last case reads them. */
    val recipients = MutableLiveData<List<RecipientUI>>()
    val recipientMapper get() = mapper
    val currentUser get() = roomsInfo

    /** The picked recipients and their cap, under the names the recipient rows use. */
    val selectedRecipients get() = uiStateFlow
    val maxRecipients get() = maxParticipants
    val searchQuery = MutableLiveData("")
    val threadUiMapper get() = mapper
    val chatEvents = MutableSharedFlow<ChatEvent>()

    init {
        observeRecipientQuery(null)
    }

    fun sendEvent(event: ChatEvent) {
        viewModelScope.launch { chatEvents.emit(event) }
    }

    /** The selected class's people go to the recipients list. */
    fun loadRecipients() {
        val classId = classRepository.selectedClass.value.peekContent().classId
        viewModelScope.launch {
            (messagesThreadRepository.getClassParticipants(classId) as? ResourceSuccess)?.data?.let { people ->
                attachmentTrigger.value = people.map(mapper::toRecipientUI)
            }
        }
    }

    /** A recipient taken off: the thread with the others is looked up again. */
    fun removeRecipient(recipient: RecipientUI) {
        recipient.isSelected.set(false)
        selectedRecipients.value = selectedRecipients.value - recipient
        if (selectedRecipients.value.isEmpty()) threadStatus.value = ThreadMode.NewThread
        else viewModelScope.launch { createThreadCoroutine(selectedRecipients.value.map { it.userId }) }
    }
}
