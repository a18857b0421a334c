/*
 * Implements the thread finder by switching to the provider's IO dispatcher and delegating to
 * FindChatThreadLambda, which reads this use case's repository, so the search runs off the
 * caller's dispatcher.
 */
package chat.thread

import threadusecases.ChatThreadFinder

import app.util.DispatchersProvider
import app.chat.sync.ChatMessageRepository
import kotlinx.coroutines.withContext

class FindChatThreadUseCase(
    val messagesThreadRepository: ChatMessageRepository,
    val dispatchersProvider: DispatchersProvider,
) : ChatThreadFinder {

    override suspend fun invoke(section: String, audienceType: String, members: List<Any?>): ChatResult =
        withContext(dispatchersProvider.io) { FindChatThreadLambda(this@FindChatThreadUseCase, section, audienceType, members).invoke(this) }
}
