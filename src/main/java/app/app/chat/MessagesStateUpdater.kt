package app.chat

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.chat.binding.FragmentMessagesBinding
import com.branelor.chat.ui.MessagesListFragment
import ph.ResultUtils

// Updates the empty-state views and the progress view of the messages list from the adapter's load states.
internal fun messagesStateUpdater(
    fragment: MessagesListFragment
): suspend (CombinedLoadStates) -> Unit = { loadStates ->
    val tvNoMessages: View = (fragment.binding as FragmentMessagesBinding).tvNoMessages
    tvNoMessages.visibility = if (loadStates.refresh is LoadState.NotLoading &&
        !ResultUtils.hasItems(fragment.adapter.itemCount)
    ) View.VISIBLE else View.GONE

    val tvCreateMessage: View = (fragment.binding as FragmentMessagesBinding).tvCreateMessage
    val refresh = loadStates.refresh
    tvCreateMessage.visibility = if (refresh is LoadState.NotLoading &&
        !ResultUtils.hasItems(fragment.adapter.itemCount)
    ) View.VISIBLE else View.GONE

    val wlpProgressList = (fragment.binding as FragmentMessagesBinding).wlpProgressList
    wlpProgressList.visibility = if (refresh is LoadState.Loading) View.VISIBLE else View.GONE
}
