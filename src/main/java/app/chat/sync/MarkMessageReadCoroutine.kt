/*
 * Sends a mark-as-read request for the given chat thread through the repository API when invoked.
 */
package app.chat.sync

import com.branelor.chat.provider.repository.remote.models.MarkMessageAsReadRequestDTO

class MarkMessageReadCoroutine(
    private val repository: ChatMessageRepository,
    private val chatThreadId: String?
) {
    suspend operator fun invoke() {
        // The thread ID may be null and is passed into the request unchanged.
        val dto = MarkMessageAsReadRequestDTO(chatThreadId)
        repository.api.markAsRead(dto)
    }
}
