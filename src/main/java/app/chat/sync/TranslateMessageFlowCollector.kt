/*
 * Translates one message into the user's language and reports progress through a Resource flow.
 * Loading comes first, then the wrapped API call. A success is mapped to a
 * TranslatedMessageDomain; an error is re-emitted with its message and code but no data. At most
 * two values are emitted per call.
 */
package app.chat.sync

import chatmodels.TranslatedMessageDomain
import com.branelor.chat.provider.repository.remote.models.TranslateMessageRequestDTO
import kotlinx.coroutines.flow.FlowCollector
import app.forms.repository.CoroutineUtils
import resource.ResourceLoading
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess
import util.TermsFourthCollector

class TranslateMessageFlowCollector(private val repository: ChatMessageRepository, private val messageId: String, private val userLanguage: String) {
  suspend operator fun invoke(flowCollector: FlowCollector<Resource<TranslatedMessageDomain>>) {
    // ResourceLoading(null) is always emitted first, before the call starts.
    flowCollector.emit(ResourceLoading(null))
    val translateMessageResource = CoroutineUtils.resourceCall {
        repository.
        api.translateMessage(messageId, TranslateMessageRequestDTO(messageId, userLanguage))
    }
    if(translateMessageResource is ResourceSuccess){
      // A missing id or content in the response falls back to a default rather than failing the
      // emit.
      flowCollector.emit(ResourceSuccess(TranslatedMessageDomain(translateMessageResource.data?.messageId ?: "", translateMessageResource.data?.content ?: "")))
    }
    // The checks are independent. A result that is neither success nor error emits nothing after
    // loading, and error data is dropped in favour of null.
    if(translateMessageResource is ResourceError){
        flowCollector.emit(ResourceError(null, translateMessageResource.message ?: "", TermsFourthCollector.orZero(translateMessageResource.code)))
    }
  }
}
