/*
 * Builds the send-message body from a Message and returns the API result unwrapped. The thread id
 * is both the path argument and a body field. Attachments are reduced to their ids, the
 * association is sent as its id, enum name and name, and isLastReadUpdate picks one of two fixed
 * last-read directives.
 */
package app.chat.sync

import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.provider.repository.remote.models.ChatThreadAssociationDTO
import com.branelor.chat.provider.repository.remote.models.CreateChatThreadDTO

class SendMessageCoroutine(private val repository: ChatMessageRepository, private val message: Message, private val isLastReadUpdate: Boolean) {
  suspend fun send() = repository.api.sendMessage(
      message.chatThreadId,
      CreateChatThreadDTO(
          message.chatThreadId,
          message.messageAttachments.map { it.id },
          message.content,
          ChatThreadAssociationDTO(
              message.association.id,
              message.association.type.name,
              message.association.name),
          message.deliveryId,
          if (isLastReadUpdate) "UPDATE_LAST_MESSAGE_READ_AT" else "IGNORE_LAST_MESSAGE_READ_AT"
      )
  )
}
