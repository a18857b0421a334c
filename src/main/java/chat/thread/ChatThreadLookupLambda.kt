/*
 * Looks up the chat thread for a section and its members, records a found thread as the current
 * one, and converts the repository result into a loaded or not-found outcome.
 */
package chat.thread

import kotlinx.coroutines.CoroutineScope
import chat.usecase.ChatRepositoryContainer
import resource.ResourceError
import resource.ResourceSuccess

class ChatThreadLookupLambda(
    private val repositories: ChatRepositoryContainer,
    private val section: String,
    private val members:  List<Any?>
){
   /**
    * A success with null data, or any result that is neither success nor error, yields not-found
    * with code 0; an error keeps its own code.
    */
   suspend operator fun invoke(scope: CoroutineScope) =
       when (val response = repositories.chatRepository.getChatThread(section, members)) {
           is ResourceSuccess -> response.data?.let { thread ->
               repositories.chatRepository.setCurrentThread(thread.id)
               ChatThreadLoaded(thread)
           } ?: ChatThreadNotFound(0)
           is ResourceError -> ChatThreadNotFound(response.code)
           else -> ChatThreadNotFound(0)
       }
}
