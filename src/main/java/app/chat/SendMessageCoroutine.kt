/*
 * Runs removeMessageFlagCoroutine on the view model's main dispatcher, passing the item and policy
 * resource through unchanged.
 */
package app.chat

import com.branelor.chat.ui.MessagesThreadViewModel
import resource.Resource
import domain.MessagePolicyModel
import kotlinx.coroutines.withContext
import app.items.MessageItem

public suspend fun MessagesThreadViewModel.sendMessageCoroutine(
    message: MessageItem,
    deferred: Resource<MessagePolicyModel>
) {
    withContext(dispatchers.main) {
        removeMessageFlagCoroutine(message, deferred)
    }
}
