/*
 * Turns a message item and its policy resource into a RemoveFlagEvent on navigationEvents.
 */
package app.chat

import com.branelor.chat.ui.MessagesThreadViewModel
import resource.Resource
import domain.MessagePolicyModel
import app.items.MessageItem

public suspend fun MessagesThreadViewModel.removeMessageFlagCoroutine(
    configPromise: MessageItem,
    originSession: Resource<MessagePolicyModel>
) {
    // The item must be a DeleteMessageItem, or the cast throws.
    val message = (configPromise as DeleteMessageItem).message
    // When the policy resource has no data, the reason is empty.
    navigationEvents.emit(RemoveFlagEvent(message, originSession.data?.reason ?: ""))
}
