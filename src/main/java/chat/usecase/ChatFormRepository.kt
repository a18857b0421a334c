package chat.usecase

import api.ChatRemoteApi
import app.forms.repository.CoroutineUtils
import app.forms.repository.FormsRepository
import com.branelor.chat.provider.repository.remote.models.ChatThreadDTO
import com.branelor.chat.provider.repository.remote.models.CreateChatThreadRequestBodyDTO
import resource.Resource

/**
 * Chat calls made on behalf of a screen that is not the chat itself (for example an assignment
 * submission asking its teacher): opening a thread with a first message; and the v2 forms'
 * questions and submissions, through [forms].
 */
class ChatFormRepository(private val api: ChatRemoteApi, val forms: FormsRepository) {

    /**
     * Opens a thread with [content] as its first message and [participantIds] as its members. The
     * created thread on success; otherwise an error with the server's message and code.
     */
    suspend fun createThread(content: String, participantIds: List<String>): Resource<ChatThreadDTO> =
        CoroutineUtils.resourceCall {
            api.createChatThread(CreateChatThreadRequestBodyDTO(content, participantIds))
        }
}
