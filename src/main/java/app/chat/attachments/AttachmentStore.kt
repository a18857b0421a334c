package app.chat.attachments

import api.ChatRemoteApi
import attachments.data.AttachmentsRepository
import com.branelor.chat.ui.models.AttachmentUI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import resource.Resource

/**
 * The attachment picked on the thread's attachments screen and the action chosen for it. The
 * screen carries out each emitted action: it opens or shares the file, or deletes the attachment.
 * The thread's attachments are read from [api] and deleted through [attachmentsRepository].
 */
class AttachmentStore(
    private val api: ChatRemoteApi,
    private val attachmentsRepository: AttachmentsRepository,
) {

    enum class Action { OPEN, SHARE, DELETE }

    val selectedAttachment = MutableStateFlow<AttachmentUI?>(null)

    /**
     * Holds one pending action without suspending; with no attachment picked nothing is emitted.
     */
    private val mutableActions = MutableSharedFlow<Pair<Action, AttachmentUI>>(extraBufferCapacity = 1)
    val actions: SharedFlow<Pair<Action, AttachmentUI>> = mutableActions.asSharedFlow()

    fun openAttachment() = emit(Action.OPEN)

    fun shareAttachment() = emit(Action.SHARE)

    fun deleteAttachment() = emit(Action.DELETE)

    private fun emit(action: Action) {
        selectedAttachment.value?.let { mutableActions.tryEmit(action to it) }
    }

    /** The files of the thread's messages, or the failure's message. */
    suspend fun threadAttachments(threadId: String): Result<List<AttachmentUI>> = runCatching {
        val response = api.getThreadAttachments(threadId)
        if (!response.isSuccessful) error(response.errorBody()?.string().orEmpty())
        response.body().orEmpty().map {
            AttachmentUI(it.id.orEmpty(), it.file_name.orEmpty(), it.public_url.orEmpty(), it.mime_type.orEmpty())
        }
    }

    fun delete(attachment: AttachmentUI): Flow<Resource<Unit>> =
        attachmentsRepository.deleteAttachments("chat_threads", listOf(attachment.id))
}
