package chat.usecase

import app.chat.ThreadCreationSuccess
import app.forms.signature.SignatureState
import chat.thread.ChatError
import chat.thread.ChatResult
import mapper.ChatMapper
import resource.ResourceError
import resource.ResourceSuccess

/**
 * Holds the chat/form repository with the e-signature state of the screen it is made for. Every
 * screen gets its own container.
 */
class ChatRepositoryContainer(
    val chatRepository: ChatFormRepository,
    val signatureState: SignatureState
) {

    /**
     * Opens a thread whose first message is [message], with [participantIds] (the signed-in user
     * joins them). Returns the new thread's id, or "" when no thread was created, so the next
     * message tries again.
     */
    suspend fun createThread(message: String, participantIds: List<String> = emptyList()): String {
        val result = chatRepository.createThread(message, participantIds)
        return (result as? ResourceSuccess)?.data?.id ?: ""
    }

    /**
     * Opens a thread of [classId] with [participantIds] and no message yet (the first one is sent
     * to it next): the created thread, else the server's error code.
     */
    suspend operator fun invoke(classId: String, participantIds: List<String>): ChatResult =
        when (val result = chatRepository.createThread("", participantIds)) {
            is ResourceSuccess -> ThreadCreationSuccess(ChatMapper().buildEntity(classId, result.data))
            else -> ChatError(code = (result as? ResourceError)?.code ?: 0)
        }
}
