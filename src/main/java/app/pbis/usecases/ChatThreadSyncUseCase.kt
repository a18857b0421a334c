package app.pbis.usecases

import app.util.DispatchersProvider
import chat.thread.FindChatThreadUseCase
import chat.usecase.ChatRepositoryContainer
import chat.usecase.SendMessageUseCase
import com.branelor.chat.provider.domain.models.AssociationType
import com.branelor.chat.provider.domain.models.MessageAssociation
import com.branelor.pbis.provider.data.remote.models.NoteDTO
import kotlinx.coroutines.withContext
import resource.ResourceError
import resource.ResourceSuccess
import roomsinfo.RoomsInfoRepository

/**
 * Sends a behaviour note as a chat message: into the class's thread with the given members when
 * there is one, otherwise the note opens a new thread.
 */
class ChatThreadSyncUseCase(
    private val roomsInfoRepository: RoomsInfoRepository,
    private val findChatThreadUseCase: FindChatThreadUseCase,
    private val chatRepositoryContainer: ChatRepositoryContainer,
    private val sendMessageUseCase: SendMessageUseCase,
    private val dispatchersProvider: DispatchersProvider,
) {
    /**
     * Returns false when no class is selected or the lookup or the send fails. Error code 5 of
     * the lookup means there is no thread yet.
     */
    suspend operator fun invoke(note: NoteDTO, audienceType: String, members: List<String>): Boolean =
        withContext(dispatchersProvider.io) {
            val section = roomsInfoRepository.roomsInfo.value.classId.takeIf { it.isNotEmpty() } ?: return@withContext false
            val found = findChatThreadUseCase.messagesThreadRepository.findChatThread(section, audienceType, members)
            val threadId = if (found is ResourceSuccess) found.data?.id else null
            when {
                threadId != null -> {
                    val association = MessageAssociation(
                        id = note.id,
                        type = AssociationType.PBIS_NOTE,
                        name = note.createdByName ?: note.createdBy.orEmpty(),
                        title = note.content,
                    )
                    sendMessageUseCase.sendMessage(threadId, note.content, association) is ResourceSuccess
                }
                // No thread id back means the new thread was not created.
                found is ResourceError && found.code == NO_THREAD ->
                    chatRepositoryContainer.createThread(note.content).isNotEmpty()
                else -> false
            }
        }

    companion object {
        const val NO_THREAD = 5
    }
}
