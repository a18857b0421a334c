package app.chat.sync

import ph.ResultUtils
import com.branelor.chat.provider.repository.remote.models.BodyDTO
import com.branelor.chat.provider.repository.remote.models.MessageDTO
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.Locale

/** Handles a new message received on the thread socket. */
class ObserveThreadMessages(

    private val repository: ChatMessageRepository,
    private val chatThreadId: String?,
    private val messageData: String?,
    private val currentUserId: String?
) {
    /**
     * Parses the socket body and tracks the message's status. The thread is marked read unless the
     * message is the current user's and is already stored.
     */
    suspend operator fun invoke() {
        // Sent messages of this thread (from Room), newest first
        val messages = repository.threadDao.observeMessagesForThread(chatThreadId)
            .map { entities -> repository.mapper.toMessages(entities) }.first()
        // Parse message update data
        val messageResponse = repository.gson.fromJson(messageData, BodyDTO::class.java)
        // The body's payload is itself a JSON string, so it is parsed a second time into a
        // MessageDTO.
        val jsonString = messageResponse?.payload
        val messageResponseDTO = repository.gson.fromJson(jsonString, MessageDTO::class.java)
        val message = repository.mapper.toMessage(messageResponseDTO)


        // Handle new message status tracking for mobile

        if (ResultUtils.isNotNullOrEmpty(message.createdBy.id)) {
            if (repository.systemInfoService.isMobileVersionGreaterThanOrEqual()) {
                // collectLatest suspends until the status flow completes, so the checks below wait
                // for it.
                repository.observeMessageStatus(
                    message.id,
                    Locale.getDefault().language
                ).collectLatest { repository.onMessageStatusChanged(message) }
            } else {
                repository.postMessage(message)
            }
        }
        // Current user's message that is already in the thread: update the thread state only
        if (message.createdBy.id == currentUserId) {
            // The suspending first() above read the rows once, before this message was stored.
            val isExistingMessage =
                messages.any { it.deliveryId == message.deliveryId }

            // A current-user message already stored only updates thread state and returns before
            // the thread is marked read.
            if (isExistingMessage) {
                repository.threadState.addMessage(message)
                return
            }
        }
        // Mark the thread as read
        repository.scope.launch { MarkMessageReadCoroutine(repository, chatThreadId).invoke() }
    }
}
