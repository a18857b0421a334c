package app.chat

import com.branelor.chat.ui.MessagesThreadViewModel
import common.Resource
import domain.MessagePolicyModel
import messaging.MessageItem

public suspend fun MessagesThreadViewModel.removeMessageFlagCoroutine(
    configPromise: MessageItem,
    originSession: Resource<MessagePolicyModel>
) {
    // configPromise must be a DeleteMessageItem, and any other item throws ClassCastException.
    val message = (configPromise as DeleteMessageItem).message
    navigationEvents.emit(RemoveFlagEvent(message, originSession.data?.reason ?: ""))
}
