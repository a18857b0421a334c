package app.chat

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.chat.sync.ChatMessageRepository
import app.chat.sync.SendMessageCoroutine
import app.forms.repository.CoroutineUtils
import kotlinx.coroutines.flow.update
import resource.ResourceSuccess

/**
 * Sends a message that the thread screen queued (input `message_id`, its delivery id) and keeps
 * how it went with the message: sent (status 0), or failed (status 2, and the work fails), to be
 * sent again. A message that is not waiting to be sent is left as it is.
 */
class MessageThreadWorker(
    context: Context,
    params: WorkerParameters,
    private val chatRepository: ChatMessageRepository,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val id = inputData.getString("message_id").orEmpty()
        val message = chatRepository.outgoingMessages.value[id]?.takeIf { it.status == 1 } ?: return Result.success()
        val sent = CoroutineUtils.resourceCall { SendMessageCoroutine(chatRepository, message, true).send() } is ResourceSuccess
        chatRepository.outgoingMessages.update { it + (id to message.copy(status = if (sent) 0 else 2)) }
        return if (sent) Result.success() else Result.failure()
    }
}
