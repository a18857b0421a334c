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
     * Opens a thread whose first message is [message]; the server picks its members. Returns the
     * new thread's id, or "" when no thread was created, so the next message tries again.
     */
    suspend fun createThread(message: String): String {
        val result = chatRepository.createThread(message, emptyList())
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
