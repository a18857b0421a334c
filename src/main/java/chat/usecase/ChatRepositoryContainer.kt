package chat.usecase

import app.chat.ThreadCreationSuccess
import app.forms.signature.SignatureState
import chat.thread.ChatError
import chat.thread.ChatResult
import mapper.ChatMapper
import resource.ResourceError
import resource.Resource
import app.forms.repository.FormElementInput
import app.forms.repository.loadFormElementsFlow
import app.forms.repository.submitFormFlow
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.media.forms_v2.provider.repository.models.SubmitFormBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.last
import resource.ResourceSuccess

/**
 * Holds the chat/form repository with the e-signature state of the screen it is made for (a v2
 * form's questions and submission go through it). Every screen gets its own container.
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

    /** A v2 form's questions, as loadFormElementsFlow reads its elements; none when the server refuses. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getFormQuestions(form: FormV2): List<FormElementInput> =
        ((chatRepository.forms.loadFormElementsFlow(form.id.orEmpty()).last() as? ResourceSuccess<*>)?.data as? List<FormElementInput>).orEmpty()

    /** Sends a v2 form's answers (submitFormFlow): loading, then the server's answer. */
    fun submitForm(formId: String, body: SubmitFormBody): Flow<Resource<*>> =
        chatRepository.forms.submitFormFlow(formId, null, body)
}
