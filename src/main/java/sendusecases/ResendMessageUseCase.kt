package sendusecases

import app.chat.sync.ChatMessageRepository
import com.branelor.chat.provider.domain.models.Message
import java.util.UUID

/**
 * Sends a message's text again after a failed send: the text is stored as a new message with a
 * new delivery id and status 1 (sending), which the message delivery then sends.
 */
class ResendMessageUseCase(private val messagesThreadRepository: ChatMessageRepository) {

    suspend operator fun invoke(content: String): Long =
        messagesThreadRepository.postMessage(
            Message(
                deliveryId = UUID.randomUUID().toString(),
                content = content,
                status = 1
            )
        )
}
