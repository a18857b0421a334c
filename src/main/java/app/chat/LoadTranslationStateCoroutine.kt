/*
 * Emits a TranslationStateAction with the item's message on the navigation events flow; the item
 * must be a RemoveMessageFlag, else the cast throws.
 */
package app.chat

import com.branelor.chat.ui.MessagesThreadViewModel
import app.items.MessageItem

suspend fun MessagesThreadViewModel.loadTranslationStateCoroutine(messageItem: MessageItem) = _navigationEvents.emit(
    TranslationStateAction((messageItem as RemoveMessageFlag).message)
)
