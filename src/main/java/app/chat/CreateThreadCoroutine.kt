/*
 * Looks up the chat thread for a chosen set of participants on the IO dispatcher, then updates
 * view model state by outcome. A failure, or a found result whose thread is null, emits an error
 * banner event through attachmentsState. A found thread is mapped and selected, its draft is saved
 * and a DEFAULT load request is emitted. Not-found switches to CreatingThread mode with an empty
 * placeholder thread. CreateThreadCoroutine wraps the extension as a suspend function of a
 * CoroutineScope.
 */
package app.chat

import androidx.appcompat.app.AppCompatDelegate
import chat.thread.ChatError as ChatThreadFailure
import chat.thread.ChatErrorNone as ChatThreadNotFound
import chat.thread.ChatThreadFound as ChatThreadSuccess
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.riodell.R
import events.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public suspend fun MessagesThreadViewModel.createThreadCoroutine(messageParticipantIds: List<String>) {
    AppCompatDelegate.getApplicationLocales()
    // The active service team and the rooms service id scope the lookup together with the
    // participants.
    val serviceTeamId = classRepository.userSession.value.content.activeServiceTeamId
    val serviceId = roomsInfo.serviceId
    // Only the lookup runs on IO; the emits below resume on the caller's context.
    when (val found = withContext(Dispatchers.IO) {
        findChatThreadUseCase(serviceTeamId, serviceId, messageParticipantIds)
    }) {
        is ChatThreadFailure -> {
            attachmentsState.emit(
                Event(
                    R.string.error_create_thread_banner_content,
                    false
                )
            )
        }

        is ChatThreadSuccess -> {
            found.thread?.let { thread ->
                scrollPosition.value = false
                isRetrying.emit(false)
                // The draft is saved under the mapped id, and only then is the DEFAULT load
                // request emitted.
                threadUiMapper.map(thread).also {
                    selectThread(it)
                    saveDraft(it.id)
                    navigationEvents.emit(ThreadLoadRequest.DEFAULT)
                }
            } ?: run {
                attachmentsState.emit(
                    Event(
                        R.string.error_create_thread_banner_content,
                        false
                    )
                )
            }
        }

        // ChatThreadNotFound is matched by equality, not with an is check.
        ChatThreadNotFound -> {
            isRetrying.emit(true)
            threadStatus.value = ThreadMode.CreatingThread
            // The placeholder has an empty id and no participants until the thread is created.
            selectThread(ThreadUI(id = "", participants = emptyList()))
        }

        else -> {}
    }
}

/** Looks up the thread with the picked recipients [messageParticipantIds], as a recipient's tap launches it. */
class CreateThreadCoroutine(
    private val viewModel: MessagesThreadViewModel,
    private val messageParticipantIds: List<String>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; the call runs in whatever coroutine invokes it.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.createThreadCoroutine(messageParticipantIds)
}
