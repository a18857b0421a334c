package app.chat.sync

import resource.ResourceError
import resource.ResourceSuccess
import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.provider.repository.remote.models.BodyDTO
import com.branelor.chat.provider.repository.remote.models.LastMessageReadAtDTO
import com.branelor.chat.provider.repository.remote.models.MercurySubscriptionDisconnectCommand
import com.branelor.chat.provider.repository.remote.models.ParticipantDTO
import com.google.gson.Gson

import api.ChatRemoteApi

import local.ChatDatabase
import dao.ChatDatabaseSync
import dao.RemoteKeysDao

import websocket.ChatSubscription
import app.socket.WebSocketFactory

import app.util.DispatchersProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import util.hasSingleItem
import util.isNotEqualTo
import util.isNotNullOrEmpty
import util.isTrue

import app.result.ResultError
import app.result.ResultFailure
import app.result.ResultSuccess
import flags.FlagManager
import app.chat.TranslateMessage
import com.branelor.chat.ui.models.MessageUI
import resource.Resource

import cache.ChatThreadEntity
import cache.RemoteKeyEntity

import domain.ChatLastMessageState
import domain.ChatThread
import domain.ChatThreadMessages

import entity.ThreadParticipantCrossRef

import mapper.ChatMapper

import participant.ChatParticipant

import roomsinfo.RoomsInfoRepository

import app.forms.repository.CoroutineUtils

import java.util.HashMap
import java.util.Locale
import java.util.UUID

import logging.AppLogger

class ChatMessageRepository(
    val api: ChatRemoteApi,
    val mapper: ChatMapper,
    private val messagesThreadDao: ChatDatabaseSync,
    val threadDao: ChatDatabase,
    private val remoteKeysDao: RemoteKeysDao,
    val webSocketFactory: WebSocketFactory,
    roomsInfoRepository: RoomsInfoRepository,
    private val dispatchersProvider: DispatchersProvider,
    private val flagManager: FlagManager,
) {

    val scope = CoroutineScope(Dispatchers.IO + Job())
    val subscriptions = HashMap<String, ChatSubscription?>()
    val threadState = MutableStateFlow<Any?>(null)
    val threadStateFlow: StateFlow<Any?> = threadState

    private val lastMessageState = MutableStateFlow<ChatLastMessageState?>(null)
    /**
     * One id per repository instance. The same value is passed when creating each socket and sent
     * in the disconnect command, so both refer to the same subscription.
     */
    val chatThreadMercuryId = UUID.randomUUID()

    private val unreadCount = MutableStateFlow(0)
    val unreadCountFlow: StateFlow<Int> = unreadCount
    private var readCounter = 0

    /**
     * Read once at construction. Later emissions of roomsInfoFlow do not change the key used by
     * buildEntity.
     */
    private val roomKey = roomsInfoRepository.roomsInfoFlow.value.key

    suspend fun saveMessages(messages: List<Message>) {
        val messageEntities = messages.map { mapper.toMessageEntity(it) }
        messagesThreadDao.insertThreadMessages(messageEntities)
        messages.forEach {
            val participant = mapper.toParticipantEntity(it.createdBy, emptyList())
            messagesThreadDao.insertParticipant(participant)
        }
    }

    suspend fun syncThreadMessages(
        chatThreadId: String,
        language: String,
        timestamp: Long,
        direction: String,
    ): Resource<ChatThreadMessages> {
        val response = CoroutineUtils.ioSafeResourceCall {
            api.syncThreadMessages(chatThreadId, language, timestamp, direction)
        }
        // Every non-success response maps to Error(null), so error details from the call are not
        // passed on.
        if (response !is ResourceSuccess) {
            return ResourceError(null)
        }
        val messagesDto = response.data
        val chatThreadMessages = mapper.toChatThreadMessages(messagesDto)

        val participants = mutableListOf<ChatParticipant>()
        participants.addAll(messagesDto?.participants.orEmpty().map { mapper.mapToChatParticipant(it) })

        val participantDtos = messagesDto?.participants.orEmpty()
        // A single participant names the thread; otherwise all participants are listed
        val name = if (participantDtos.hasSingleItem()) {
            participantDtos.takeIf { it.isNotEmpty() }?.firstOrNull()
                ?.let { "${it.firstName} ${it.lastName}" } ?: ""
        } else {
            participantDtos.sortedBy { it.firstName }
                .joinToString { "${it.firstName} ${it.lastName}" }
        }

        updateLastMessage(chatThreadId, name)
        saveMessages(chatThreadMessages.messages)
        saveParticipants(participants)
        // Each read-at update is launched on the repository scope and not awaited. Success is
        // returned before these writes finish.
        participants.forEach {
            val payload = LastMessageReadAtDTO(
                chatThreadId,
                it.participantId,
                it.readAt,
            )
            updateLastMessageReadAt(payload)
        }

        return ResourceSuccess(chatThreadMessages)
    }

    suspend fun getRemoteKeys(threadId: String?) = remoteKeysDao.remoteKeys(threadId)

    suspend fun deleteRemoteKeys(threadId: String) {
        remoteKeysDao.deleteRemoteKeys(threadId)
    }

    suspend fun refreshChatThread(
        language: String,
        users: List<ParticipantDTO>
    ): Resource<ChatThread> {
        return when (val response = CoroutineUtils.ioSafeApiCall {
            api.refreshChatThread(language, users)
        }) {
            is ResultSuccess -> {
                // The thread is persisted only on success. Error results leave the cache
                // unchanged.
                val entity = mapper.buildEntity(roomKey, response.data)
                updateLastMessage(entity.id, entity.name)
                persistChatThread(entity)
                ResourceSuccess(entity)
            }
            is ResultError -> ResourceError(null, code = response.code)
            is ResultFailure -> ResourceError(null, code = response.code)
        }
    }

    suspend fun loadChatThread(
        messageId: String?,
        direction: String?,
        users: List<ParticipantDTO>
    ): Resource<ChatThread> {
        return when (val response = CoroutineUtils.ioSafeApiCall {
            api.listChatThread(messageId, direction, users)
        }) {
            is ResultSuccess -> ResourceSuccess(
                mapper.buildEntity(
                    roomKey,
                    response.data
                )
            )
            is ResultError -> ResourceError(null, code = response.code)
            is ResultFailure -> ResourceError(null, code = response.code)
        }
    }

    /**
     * The thread of [section] between [members] (user ids). No thread yet (404) gives error code
     * 5; other errors keep their code.
     */
    suspend fun findChatThread(
        section: String,
        audienceType: String,
        members: List<Any?>
    ): Resource<ChatThread> {
        val users = members.map { ParticipantDTO(null, it?.toString(), null, null, null, null, audienceType, null, null) }
        return when (val response = CoroutineUtils.ioSafeApiCall {
            api.findChatThread(section, audienceType, users)
        }) {
            is ResultSuccess -> ResourceSuccess(mapper.buildEntity(roomKey, response.data))
            is ResultError -> ResourceError(null, code = if (response.code == 404) 5 else response.code)
            is ResultFailure -> ResourceError(null, code = response.code)
        }
    }

    private suspend fun persistChatThread(chatThread: ChatThread) {
        val lastMessage = chatThread.lastMessage
        val participants = chatThread.participants
        val threadEntity = ChatThreadEntity(
            chatThread.id,
            chatThread.classId,
            chatThread.classTitle,
            chatThread.ownerId,
            chatThread.name,
            chatThread.unreadCount.toInt(),
            lastMessage.content,
            lastMessage.createdAt,
            false,
            0,
            chatThread.messagesCount,
            0,
            false,
            participants.map { it.name },
            chatThread.createdAt,
            chatThread.updatedAt,
            chatThread.timestamp,
        )
        val participantEntities = participants.map { mapper.toParticipantEntity(it, participants) }
        threadDao.insertThreadsWithParticipants(listOf(threadEntity), participantEntities)
        // Thread and participant rows are inserted first so the cross references point at rows
        // that already exist.
        val crossRefs = participantEntities.map { ThreadParticipantCrossRef(threadEntity.id, it.id) }
        threadDao.insertThreadParticipantCrossRefs(crossRefs)
    }

    suspend fun postMessage(message: Message): Long {
        // The author's participant row is written before the message row. The returned Long comes
        // from the message insert.
        val participant = mapper.toParticipantEntity(message.createdBy, emptyList())
        messagesThreadDao.insertParticipant(participant)
        return messagesThreadDao.insertThreadMessage(mapper.toMessageEntity(message)).also { receivedMessages.emit(message) }
    }

    /** A pushed message whose status came (its translation into the user's language) is stored and shown. */
    suspend fun onMessageStatusChanged(message: Message) {
        postMessage(message)
    }

    /** Whether each pushed message's status is asked for before it is stored (ObserveThreadMessages). */
    val systemInfoService = SystemInfoService(flagManager)

    private fun updateLastMessageReadAt(payload: LastMessageReadAtDTO) {
        scope.launch {
            messagesThreadDao.updateLastMessageReadAt(payload)
        }
    }

    private fun updateLastMessage(chatThreadId: String?, text: String?) {
        if (chatThreadId.isNotNullOrEmpty()) {
            // Only emits when the text changes, and a null or empty thread id is ignored, so
            // repeated refreshes do not re-emit the same state.
            if (text.isNotEqualTo(lastMessageState.value?.text)) {
                lastMessageState.value = ChatLastMessageState(chatThreadId.orEmpty(), text.orEmpty())
            }
        }
    }

    suspend fun fetchThreadDetails(threadId: String) =
        mapper.mapToDetails(messagesThreadDao.data(threadId))

    suspend fun saveParticipants(participants: List<ChatParticipant>) {
        val participantEntities = participants.map {
            mapper.toParticipantEntity(it, participants)
        }
        messagesThreadDao.insertParticipants(participantEntities)
    }

    suspend fun updateRemoteKey(chatthreadId: String, lastUpdatedAt: String, nextKey: String?) {
        val keys = RemoteKeyEntity(chatthreadId, lastUpdatedAt, nextKey)
        remoteKeysDao.updateRemoteKey(keys)
    }

    suspend fun flagMessage(message: Message, isFlagged: Boolean): Resource<Any?> {
        return when (val response = CoroutineUtils.ioSafeApiCall {
            api.flagMessage(message.id, isFlagged)
        }) {
            is ResultSuccess -> ResourceSuccess(null)
            is ResultError -> ResourceError(null, code = response.code)
            is ResultFailure -> ResourceError(null, code = response.code)
        }
    }

    fun observeMessageStatus(messageId: String, language: String) =
        flow {
            // A progress, then the message's translation or the failure (TranslateMessageFlowCollector),
            // the call running on the io dispatcher.
            TranslateMessageFlowCollector(this@ChatMessageRepository, messageId, language)(this)
        }.flowOn(dispatchersProvider.io)

    /** Stores a message's translation with it (TranslationStatusCollector), so the thread shows it. */
    suspend fun storeTranslation(messageId: String, content: String, language: String) {
        messagesThreadDao.updateTranslation(messageId, content, language)
        translations.update { it + (messageId to content) }
    }

    /**
     * Drops the stored translation, so the message shows its original text again.
     */
    suspend fun showOriginalText(messageId: String) {
        messagesThreadDao.updateTranslation(messageId, "", "")
        translations.update { it - messageId }
    }

    /**
     * Removes a message that was not delivered from the thread stored on the device.
     */
    suspend fun deleteMessage(message: MessageUI) {
        // A message the server has is deleted there (the outcome goes to messageChanges).
        if (message.id.isNotEmpty()) {
            messageChanges.emit(CoroutineUtils.ioSafeApiCall { api.deleteMessage(message.id) })
            return
        }
        messagesThreadDao.deleteMessage(message.deliveryId)
        outgoingMessages.update { it - message.deliveryId }
    }

    /**
     * The unsent text of a class's thread is kept in the chat preferences under the class and
     * room it was written in.
     */
    fun saveDraft(classId: String, text: String, roomId: String) {
        flagManager.preferences.edit().putString("chat_draft_${classId}_$roomId", text).apply()
    }

    //region Socket
    fun subscribeToChatThread(classId: String, chatThreadId: String, userId: String) {
        // Runs concurrently with the socket launch below, so there is no ordering between the
        // details load and the first socket event.
        scope.launch {
            threadState.value = fetchThreadDetails(chatThreadId)
        }
        // The thread's socket (one a thread, reused while open) hands its updates on.
        scope.launch { MonitorSocketCoroutine(this@ChatMessageRepository, chatThreadId, classId, userId)(scope) }
    }

    /** The messages posted to the subscribed threads, as their sockets push them (ObserveThreadMessages). */
    val receivedMessages = kotlinx.coroutines.flow.MutableSharedFlow<Message>(extraBufferCapacity = 64)

    /** The messages sent from this device, by delivery id: status 1 while sending, 2 failed, 0 sent. */
    val outgoingMessages = MutableStateFlow<Map<String, Message>>(emptyMap())

    // A message's options (jobs 42-45).

    /** The messages translated here, by id: the translation a thread shows instead of the text. */
    val translations = MutableStateFlow<Map<String, String>>(emptyMap())

    /** The outcome of each reply, edit and delete, for the open thread to show. */
    val messageChanges = kotlinx.coroutines.flow.MutableSharedFlow<app.result.ApiResult<*>>(extraBufferCapacity = 8)

    /** A report that the server refused. */
    val reportFailures = kotlinx.coroutines.flow.MutableSharedFlow<app.result.ApiResult<*>>(extraBufferCapacity = 1)

    suspend fun reply(messageId: String, content: String) {
        val body = mapOf("content" to content, "deliveryId" to UUID.randomUUID().toString())
        messageChanges.emit(CoroutineUtils.ioSafeApiCall { api.replyToMessage(messageId, body) })
    }

    suspend fun editMessage(messageId: String, content: String) {
        messageChanges.emit(CoroutineUtils.ioSafeApiCall { api.editMessage(messageId, mapOf("content" to content)) })
    }

    /** Emits once the server has the report; a refusal goes to reportFailures instead. */
    fun reportMessage(messageId: String, reason: String, reasonType: Int) = flow {
        val body = mapOf<String, Any>("reason" to reason, "reasonType" to reasonType)
        val response = CoroutineUtils.ioSafeApiCall { api.reportMessage(messageId, body) }
        if (response is ResultSuccess) emit(response) else reportFailures.emit(response)
    }

    fun removeMessageFlag(flagId: String) = flow<Resource<Any?>> {
        emit(when (val response = CoroutineUtils.ioSafeApiCall { api.removeMessageFlag(flagId) }) {
            is ResultSuccess -> ResourceSuccess(null)
            else -> ResourceError(null, code = response.code)
        })
    }

    /** Keeps the id of the thread last open, for the chat to come back to. */
    fun setLastThreadId(chatThreadId: String) {
        flagManager.preferences.edit().putString("chat_last_thread_id", chatThreadId).apply()
    }

    fun unsubscribeFromThread(chatThreadId: String) {
        val disconnected = subscriptions[chatThreadId]?.run {
            // The socket is only torn down once the last listener is released. Status 1 messages
            // raise refCount, and status 2 or 3 lower it.
            refCount--
            if (refCount == 0) {
                try {
                    // The disconnect command goes out before the socket closes (1000, a normal closure).
                    sendMercurySubscriptionDisconnectCommand(chatThreadId)
                    close()
                    true
                } catch (e: Exception) {
                    // On failure the entry stays in the map.
                    false
                }
            } else false
        }

        if (disconnected.isTrue()) {
            subscriptions.remove(chatThreadId)
            // Clears the details emitted by subscribeToChatThread so collectors stop showing the
            // closed thread.
            scope.launch {
                threadState.value = null
            }
        }
    }

    private fun sendMercurySubscriptionDisconnectCommand(chatThreadId: String) {
        subscriptions[chatThreadId]?.let {
            val payload = MercurySubscriptionDisconnectCommand(
                id = chatThreadMercuryId.toString()
            )
            val json = Gson().toJson(payload)
            // Removes every literal two-backslash-plus-n sequence from the serialized JSON before
            // sending.
            val filter = json.replace("\\\\n", "")
            it.send(filter)
        }
    }

    fun handleSubscriptionStatus(message: Message) {
        // Status 1 adds a listener to the thread's subscription, 2 and 3 release one
        when (message.status) {
            1 -> subscriptions[message.chatThreadId]?.let { it.refCount++ }
            2, 3 -> unsubscribeFromThread(message.chatThreadId)
        }
    }

    //region Read
    fun onLastMessageReadReceived(result: String?) {
        val body = gson.fromJson(result, BodyDTO::class.java)
        val body2 = body.payload
        val messageDTO = gson.fromJson(body2, LastMessageReadAtDTO::class.java)
        updateLastMessageReadAt(messageDTO)
        // readCounter is only ever incremented here. It counts read events received since this
        // repository was created.
        unreadCount.value = ++readCounter
    }
    //endregion


    //region Extra
    suspend fun updateMessageFlag(message: Message) {
        // Messages without an id cannot be matched to a stored row, so they are skipped.
        if (message.id.isNotNullOrEmpty()) {
            val messageId = message.id
            val isFlagged = message.isFlagged
            messagesThreadDao.updateMessageFlag(messageId, isFlagged)
        }
    }


    fun logError(e: Throwable?) {
        AppLogger.d("Error occurred : ${e?.message}")
    }

    val gson = Gson()

    //endregion

    //region A thread's members, its follow state, a message's details (jobs 46-48)
    /** The thread's members (ThreadMembersLoader): a progress, then a success with them or a failure. */
    fun fetchThreadMembers(threadId: String) = flow {
        emit(resource.ResourceLoading<List<ChatParticipant>>())
        emit(getThreadMembers(threadId)?.let { ResourceSuccess(it) } ?: ResourceError<List<ChatParticipant>>(null))
    }

    /**
     * The open threads' latest messages loaded again (ThreadListRefresher): a progress, then a
     * success, or a failure when one of them is refused.
     */
    fun fetchThreadHistory() = flow<Resource<Unit>> {
        emit(resource.ResourceLoading())
        val refused = subscriptions.keys.toList()
            .map { syncThreadMessages(it, Locale.getDefault().language, System.currentTimeMillis(), "before") }
            .any { it !is ResourceSuccess }
        emit(if (refused) ResourceError(null) else ResourceSuccess(Unit))
    }

    /** Sends [message] to its thread (MessageDetailsSaver): a progress, then the message the server keeps, or the failure. */
    fun sendMessage(message: Message) = flow<Resource<Message>> {
        emit(resource.ResourceLoading())
        val sent = CoroutineUtils.resourceCall { SendMessageCoroutine(this@ChatMessageRepository, message, false).send() }
        emit(if (sent is ResourceSuccess && sent.data != null) ResourceSuccess(mapper.toMessage(sent.data!!)) else ResourceError(null, sent.message, sent.code))
    }

    /** The thread's members, or null when the server gives none. */
    suspend fun getThreadMembers(threadId: String): List<ChatParticipant>? =
        CoroutineUtils.ioSafeApiCall { api.getThreadMembers(threadId) }.data?.map { mapper.mapToChatParticipant(it) }

    /** Whether the user follows the thread, or null when the server gives no answer. */
    suspend fun isFollowingThread(threadId: String): Boolean? =
        CoroutineUtils.ioSafeApiCall { api.getThreadFollow(threadId) }.data?.isFollowing

    /** Follows or unfollows the thread; the state the server keeps, or null when it refuses. */
    suspend fun followThread(threadId: String, follow: Boolean): Boolean? =
        CoroutineUtils.ioSafeApiCall { api.followThread(threadId, follow) }.data?.isFollowing

    /** A message's replies and the messages of it and its replies with attachments; empty when refused. */
    fun messageDetails(messageId: String) = flow {
        val details = CoroutineUtils.ioSafeApiCall { api.getMessageDetails(messageId) }.data
        emit(details?.replies.orEmpty().map { mapper.toMessage(it) } to details?.attachments.orEmpty().map { mapper.toMessage(it) })
    }
    //endregion

    /** The people of [classId] that a new thread can be started with. */
    suspend fun getClassParticipants(classId: String): Resource<List<ChatParticipant>> =
        when (val response = CoroutineUtils.ioSafeApiCall { api.getChatParticipants(classId) }) {
            is ResultSuccess -> ResourceSuccess(response.data.orEmpty().map { mapper.mapToChatParticipant(it) })
            is ResultError -> ResourceError(null, code = response.code)
            is ResultFailure -> ResourceError(null, code = response.code)
        }
}
