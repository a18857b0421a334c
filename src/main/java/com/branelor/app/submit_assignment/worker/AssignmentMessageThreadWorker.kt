package com.branelor.app.submit_assignment.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.chat.delivery.sendMessageWork
import app.chat.sync.ChatMessageRepository
import app.chat.sync.SendMessageCoroutine
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.chat.provider.domain.models.AssociationType
import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.provider.domain.models.MessageAssociation
import java.util.UUID
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.update

/**
 * Sends a student's question about an assignment to the teacher's thread, as the chat sends its
 * messages: the message waits among the chat's outgoing ones until it is sent (sendMessageWork).
 */
class AssignmentMessageThreadWorker(
    context: Context,
    val workerParameters: WorkerParameters,
    val chatRepository: AssignmentMessages,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result = sendMessageWork().result

    companion object {
        /** Queues [content] for the thread [threadId], associated with [assignment]. */
        fun enqueue(context: Context, repository: ChatMessageRepository, threadId: String, content: String, assignment: AssignmentUI) {
            val message = Message(
                deliveryId = UUID.randomUUID().toString(), chatThreadId = threadId, content = content, status = 1,
                association = MessageAssociation(assignment.id, AssociationType.ASSIGNMENT, assignment.title),
            )
            repository.outgoingMessages.update { it + (message.deliveryId to message) }
            WorkManager.getInstance(context).enqueue(
                OneTimeWorkRequestBuilder<AssignmentMessageThreadWorker>().setInputData(workDataOf("message_id" to message.deliveryId)).build()
            )
        }
    }
}

/**
 * The chat's outgoing messages as the delivery work reads and writes them: a message by its
 * delivery id, its status changed, a pending one posted to its thread, and the messages the
 * threads' sockets push back.
 */
class AssignmentMessages(private val repository: ChatMessageRepository) {
    fun fetchThreadDetails(id: String): Message = repository.outgoingMessages.value.getValue(id)

    /** A message's new status; the copy that came back from its thread (the server's, with its id) was sent. */
    fun onMessageStatusChanged(message: Message) =
        repository.outgoingMessages.update { it + (message.deliveryId to if (message.id.isEmpty()) message else message.copy(status = 0)) }

    fun updateFlagged(message: Message, flagged: Boolean) = onMessageStatusChanged(message.copy(isFlagged = flagged))

    /** A pending message (status 1) that the server doesn't hold yet is sent; a refusal throws with the server's words. */
    suspend fun postMessage(message: Message) {
        if (message.status != 1 || message.id.isNotEmpty()) return
        val response = SendMessageCoroutine(repository, message, true).send()
        check(response.isSuccessful) { response.errorBody()?.string().orEmpty() }
    }

    val threadStateFlow: SharedFlow<Message> get() = repository.receivedMessages
}
