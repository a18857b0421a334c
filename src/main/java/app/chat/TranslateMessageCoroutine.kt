/*
 * Watches the item's message status in the device's default language. Each update goes to
 * TranslationStatusCollector, and handling of an older update is cancelled when a newer one
 * arrives. The item must be a TranslateMessage.
 */
package app.chat

import app.chat.sync.TranslationStatusCollector as SendMessageCoroutine

import com.branelor.chat.ui.MessagesThreadViewModel
import app.items.MessageItem
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest

suspend fun MessagesThreadViewModel.translateMessageCoroutine(messageItem: MessageItem) {
        messagesThreadRepository.observeMessageStatus(
            (messageItem as TranslateMessage).id,
            Locale.getDefault().language
        ).collectLatest(SendMessageCoroutine(this as MessagesThreadViewModel, messageItem))
}
