/*
 * Fetches one page of a class's chat list through the API-result wrapper. It maps the payload to a
 * chat domain model tagged with the repository's roomId and wraps that model in a Resource. Both
 * branches run the same mapper.
 */
package app.chat.sync

import app.mapping.ModelMappers
import domain.ChatDomainModel
import app.forms.repository.CoroutineUtils
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess
import app.result.ResultSuccess
import util.orZero

class ChatListMapperCoroutine(private val repository: ChatRepository, private val classId: String, private val page: Int) {
  suspend operator fun invoke(): Resource<ChatDomainModel> {
    val chatListResource = CoroutineUtils.apiResultCall { repository.api.getChatList(classId, page) }
    // A ResultSuccess result is returned as ResourceSuccess; any other result becomes
    // ResourceError that keeps the call's message and code.
    return if (chatListResource is ResultSuccess) {
        val chatListDTO = chatListResource.data
        val domainModel = ModelMappers.toChatListModel(chatListDTO, repository.roomId)
        ResourceSuccess(domainModel)
    } else {
        // The failed result's data is still mapped, so the ResourceError carries a model alongside
        // the message and code.
        val chatListDTOErr = chatListResource.data
        val chatDomainModelErr = ModelMappers.toChatListModel(chatListDTOErr, repository.roomId)
        ResourceError(
            chatDomainModelErr,
            chatListResource.message,
            chatListResource.code.orZero()
        )
    }
  }
}
