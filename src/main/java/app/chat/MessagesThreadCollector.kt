package app.chat

import androidx.paging.PagingData
import app.items.MessageItem
import com.branelor.chat.ui.MessagesThreadFragment
import kotlinx.coroutines.flow.FlowCollector

class MessagesThreadCollector(val fragment: MessagesThreadFragment) :
    FlowCollector<PagingData<MessageItem>> {

    /**
     * submitData suspends while this PagingData is displayed, so emit returns only when a new one
     * arrives or this one is invalidated.
     */
    override suspend fun emit(value: PagingData<MessageItem>) {
        fragment.messagesThreadAdapter.submitData(value)
    }
}
