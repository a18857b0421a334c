package chat.thread

import threadusecases.ChatThreadFinder

import app.util.DispatchersProvider
import app.chat.sync.ChatMessageRepository

/**
 * FindChatThreadLambda reads messagesThreadRepository from this class directly.
 */
class FindChatThreadUseCase(
    val messagesThreadRepository: ChatMessageRepository,
    val dispatchersProvider: DispatchersProvider,
) : ChatThreadFinder
