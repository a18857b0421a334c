/*
 * Sends a message's read state to the thread repository, then calls updateMessages with a copy of
 * the message whose status depends on whether that first call succeeded.
 */
package chat.thread

import com.branelor.chat.provider.domain.models.Message
import messaging.ChatMessagesContext
import resource.ResourceSuccess

class UpdateMessageLambda(
    private val repository: ChatMessagesContext,
    private val message: Message,
    private val read: Boolean
) {
    suspend operator fun invoke() = when (repository.messagesThreadRepository.updateMessageStatus(
        message,
        read
    )) {
        is ResourceSuccess -> {
            // Success stores status 3 and returns MessageUpdated; any other result stores status 2
            // and returns UpdateMessageFailed.
            repository.messagesThreadRepository.updateMessages(message = message.copy(status = 3))
            MessageUpdated
        }
        else -> {
            repository.messagesThreadRepository.updateMessages(message = message.copy(status = 2))
            UpdateMessageFailed()
        }
    }
}
