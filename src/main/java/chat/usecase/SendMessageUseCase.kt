package chat.usecase

import app.chat.sync.ChatMessageRepository
import app.chat.sync.SendMessageCoroutine
import app.forms.repository.CoroutineUtils
import app.util.DispatchersProvider
import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.provider.domain.models.MessageAssociation
import java.util.UUID
import kotlinx.coroutines.withContext

/**
 * Sends a text message to an existing chat thread.
 */
class SendMessageUseCase(
    private val chatMessageRepository: ChatMessageRepository,
    private val dispatchersProvider: DispatchersProvider,
) {
    /**
     * The message gets a new delivery id, which matches it with the copy the server pushes back,
     * and marks the thread read up to it. Runs on the IO dispatcher; a failed call comes back as a
     * ResourceError.
     */
    suspend fun sendMessage(
        threadId: String,
        message: String,
        association: MessageAssociation = MessageAssociation(),
    ) = withContext(dispatchersProvider.io) {
        val pending = Message(
            deliveryId = UUID.randomUUID().toString(),
            chatThreadId = threadId,
            content = message,
            status = 1,
            association = association,
        )
        CoroutineUtils.resourceCall { SendMessageCoroutine(chatMessageRepository, pending, true).send() }
    }
}
