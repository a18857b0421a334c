/*
 * Fetches one chat thread through the resource wrapper. It emits the returned Resource into the
 * collector exactly once, unchanged, whatever its kind.
 */
package app.chat.sync

import kotlinx.coroutines.flow.FlowCollector
import app.forms.repository.CoroutineUtils
import resource.Resource

class ChatThreadFlowCollector(private val repository: ChatMessageRepository, private val threadId: String) {
  suspend operator fun invoke(flowCollector: FlowCollector<Resource<*>>) {
    val threadResource = CoroutineUtils.resourceCall { repository.api.getChatThread(threadId) }
    flowCollector.emit(threadResource)
  }
}
