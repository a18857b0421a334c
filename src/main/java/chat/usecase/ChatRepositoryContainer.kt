package chat.usecase

import app.forms.signature.SignatureState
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
}
