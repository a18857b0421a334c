/*
 * Sends a create-thread request with the given content and participant ids. It returns the raw API
 * result, with no wrapping or caching.
 */
package app.chat.sync

import com.branelor.chat.provider.repository.remote.models.CreateChatThreadRequestBodyDTO

class CreateChatThreadCoroutine(private val repository: ChatMessageRepository, private val content: String, private val participantIDs: List<String>) {
suspend operator fun invoke() = repository.api.createChatThread(CreateChatThreadRequestBodyDTO( content, participantIDs))
}
