/*
 * Runs the use case's thread search and turns the result into a chat outcome: found with the
 * returned data, no-error, or an error carrying the response code.
 */
package chat.thread

import kotlinx.coroutines.CoroutineScope
import resource.ResourceError
import resource.ResourceSuccess

class FindChatThreadLambda(
    private val useCase: FindChatThreadUseCase,
    private val section: String,
    private val audienceType: String,
    private val members: List<Any?>)
{
    /**
     * Any result other than success or error throws IllegalStateException.
     */
    suspend fun invoke(scope: CoroutineScope) =
        when (val response = useCase.messagesThreadRepository.findChatThread(section, audienceType, members)){
            is ResourceSuccess -> {
                ChatThreadFound(thread = response.data)
            }
            is ResourceError -> {
                    // Error code 5 maps to ChatErrorNone rather than to a ChatError.
                    if(
                        response.code == 5
                        )ChatErrorNone
                    else ChatError(code = response.code)
            }
            else -> throw IllegalStateException("Illegal state for FindChatThreadUseCase")
        }

}
