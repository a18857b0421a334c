/*
 * Emits a TranslateMessageAction with the item's message id on the navigation events flow; the
 * item must be a TranslateMessageRequest, else the cast throws.
 */
package app.chat

import com.branelor.chat.ui.MessagesThreadViewModel
import app.items.MessageItem

suspend fun MessagesThreadViewModel.loadTranslationCoroutine(messageItem: MessageItem) = _navigationEvents.emit(
    TranslateMessageAction((messageItem as TranslateMessageRequest).messageId)
)
