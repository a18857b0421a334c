/*
 * Feeds each PagingData emitted by a collected flow into the fragment's messagesThreadAdapter, so
 * emit suspends while submitData runs and this collector drives the thread list.
 */
package app.chat

import androidx.paging.PagingData
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.models.MessageUI
import kotlinx.coroutines.flow.FlowCollector

class MessagesThreadCollector(val fragment: MessagesThreadFragment) :
    FlowCollector<PagingData<MessageUI>> {

    override suspend fun emit(value: PagingData<MessageUI>) {
        fragment.messagesThreadAdapter.submitData(value)
    }
}
