/*
 * Feeds each adapter load state to messagesStateUpdater, cancelling its previous run whenever a
 * newer state arrives.
 */
package app.chat

import com.branelor.chat.ui.MessagesListFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun MessagesListFragment.adapterFlowCollector() = adapter.loadStateFlow.collectLatest(messagesStateUpdater(this))
