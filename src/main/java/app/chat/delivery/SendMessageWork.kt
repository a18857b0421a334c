/*
 * Sends one stored message as a worker step, then follows its delivery updates. The message is
 * fetched by its input id, its status change is reported, it is unflagged and it is posted. Then,
 * under a 6000 ms timeout, updates from the thread state flow are rebuilt as Message objects and
 * posted again until the first mapped result arrives. Any exception, including the timeout's
 * TimeoutCancellationException, gives the message status 2, posts it and still returns success.
 */
package app.chat.delivery

import com.branelor.app.submit_assignment.worker.AssignmentMessageThreadWorker
import com.branelor.chat.provider.domain.models.Message
import flows.asFlow
import flows.awaitFirst
import flows.collectLatest
import kotlinx.coroutines.withTimeout
import logging.AppLogger
import mapping.FlowMapper
import work.SuccessResult
import work.WorkResult

suspend fun AssignmentMessageThreadWorker.sendMessageWork(): WorkResult {
    // A missing or non-String message_id falls back to an empty id.
    val id =
        workerParameters.inputData.keyValueMap["message_id"] as? String ?: ""
    // This fetch runs outside the try, so a failure here propagates instead of marking the message
    // unsent.
    val messageTemp = chatRepository.fetchThreadDetails(id)
    try {
        chatRepository.onMessageStatusChanged(messageTemp)
        chatRepository.updateFlagged(messageTemp, false)
        chatRepository.postMessage(messageTemp)
        return withTimeout(6000) {
            val deliveries = MessageDeliveryFlow(chatRepository.threadStateFlow.asFlow(), messageTemp, 0)
            val updates = collectLatest(
                {
                    chatRepository.onMessageStatusChanged(it)
                    // The message is rebuilt from the update's fields, and any Message property
                    // not listed here takes its constructor default.
                    val message = Message(
                        id = it.id,
                        chatThreadId = it.chatThreadId,
                        createdAt = it.createdAt,
                        createdBy = it.createdBy,
                        association = it.association,
                        messageAttachments = it.messageAttachments,
                        content = it.content,
                        readReceipts = it.readReceipts,
                        status = it.status
                    )
                    chatRepository.postMessage(message)
                },
                deliveries
            )
            FlowMapper(updates, 14).awaitFirst()
        } as WorkResult
    } catch (e: Exception) {
        AppLogger.logger.log(e.message)
        val unSentMessage = messageTemp.copy(
            status = 2
        )
        chatRepository.onMessageStatusChanged(unSentMessage)
        chatRepository.postMessage(unSentMessage)
        return SuccessResult()
    }
}
