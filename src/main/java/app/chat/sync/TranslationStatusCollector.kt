/*
 * Runs once for each translation status. It turns loading, success and error into navigation
 * events on the view model, and on success it stores the text first.
 */
package app.chat.sync

import app.chat.MessageEvent
import app.chat.TranslateMessage
import app.items.MessageItem
import chatmodels.TranslatedMessageDomain
import com.branelor.chat.ui.MessagesThreadViewModel
import java.util.Locale
import resource.Resource
import resource.ResourceError
import resource.ResourceLoading
import resource.ResourceSuccess

/**
 * Follows a message's translation (observeMessageStatus, translateMessageCoroutine) into the
 * thread's events, as t_2 case 8 shows them: translating, the translation (stored with the
 * message), or the error.
 */
class TranslationStatusCollector(private val viewModel: MessagesThreadViewModel, private val item: MessageItem) :
    suspend (Resource<TranslatedMessageDomain>) -> Unit {

    override suspend fun invoke(status: Resource<TranslatedMessageDomain>) {
        // Throws ClassCastException for an item that is not a TranslateMessage.
        val id = (item as TranslateMessage).id
        when (status) {
            is ResourceLoading -> viewModel.navigationEvents.emit(MessageEvent.Translating(id, null))
            is ResourceSuccess -> {
                // A success with no data or no content stores and shows an empty string.
                val content = status.data?.content.orEmpty()
                // The text is stored before the event is sent, under the device's current language
                // code, e.g. "en".
                viewModel.messagesThreadRepository.storeTranslation(id, content, Locale.getDefault().language)
                // This sends the same event as loading, but with the text instead of null.
                viewModel.navigationEvents.emit(MessageEvent.Translating(id, content))
            }
            is ResourceError -> viewModel.navigationEvents.emit(MessageEvent.Error)
            else -> Unit
        }
    }
}
