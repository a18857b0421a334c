package chat.usecase

import api.ChatRemoteApi
import app.forms.repository.CoroutineUtils
import com.branelor.chat.provider.repository.remote.models.ChatThreadDTO
import com.branelor.chat.provider.repository.remote.models.CreateChatThreadRequestBodyDTO
import resource.Resource

/**
 * Chat calls made on behalf of a screen that is not the chat itself (for example an assignment
 * submission asking its teacher): opening a thread with a first message.
 */
class ChatFormRepository(private val api: ChatRemoteApi) {

    /**
     * Opens a thread with [content] as its first message and [participantIds] as its members. The
     * created thread on success; otherwise an error with the server's message and code.
     */
    suspend fun createThread(content: String, participantIds: List<String>): Resource<ChatThreadDTO> =
        CoroutineUtils.resourceCall {
            api.createChatThread(CreateChatThreadRequestBodyDTO(content, participantIds))
        }
}
