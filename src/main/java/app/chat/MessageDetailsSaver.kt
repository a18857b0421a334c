package app.chat

import resource.Resource

import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.ui.MessagesThreadDetailsViewModel
import com.branelor.chat.ui.models.MessageUI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Maps [message] to a domain [Message], sends it through the repository
 * on the IO dispatcher and passes each result to the UI state.
 */
suspend fun MessagesThreadDetailsViewModel.saveMessageDetails(message: MessageUI) {
    // flowOn moves only the upstream sendMessage flow to IO; mapMessageToLocal and the collect
    // block run in the caller's context.
    repository.sendMessage(messageThreadMapper.mapMessageToLocal(message))
        .flowOn(Dispatchers.IO)
        .collect { it: Resource<Message> ->
            mutableUiState.refreshState(it) {}
        }
}
