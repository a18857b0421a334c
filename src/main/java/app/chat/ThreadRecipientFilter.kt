package app.chat

import com.branelor.chat.ui.MessagesThreadViewModel
import java.util.Locale

/**
 * Filters the recipients in [MessagesThreadViewModel.attachmentTrigger] by full name and
 * populates [MessagesThreadViewModel.attachmentsMediator] with the resulting data.
 * Queries shorter than three characters after trimming leave the list unfiltered.
 */
fun MessagesThreadViewModel.filterRecipients(query: String) {
    // Length is checked after trimming, so " ab " counts as two characters and passes the whole
    // list through unfiltered.
    attachmentsMediator.value =
        query.lowercase(Locale.getDefault()).trim().let { searchText ->
            if (searchText.length >= 3) attachmentTrigger.value?.filter {
                it.fullName.lowercase(Locale.getDefault()).contains(searchText)
            }.orEmpty()
            else attachmentTrigger.value
        }
}

/** Re-runs [filterRecipients] on the mediator whenever the search query changes. */
fun MessagesThreadViewModel.observeRecipientQuery(recipients: List<*>?) {
    attachmentsMediator.addSource(searchQuery) { filterRecipients(it) }
}
