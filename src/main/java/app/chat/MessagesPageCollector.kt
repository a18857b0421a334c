package app.chat

import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import com.branelor.chat.ui.MessagesListFragment
import com.branelor.chat.ui.models.ThreadUI

/** Hands each page of the class's threads to the list (threadIdSetupCoroutine), which opens a push's thread once. */
class MessagesPageCollector(private val fragment: MessagesListFragment, private val manager: LinearLayoutManager) {

    suspend operator fun invoke(pagingData: PagingData<ThreadUI>) = fragment.threadIdSetupCoroutine(manager, pagingData)
}
