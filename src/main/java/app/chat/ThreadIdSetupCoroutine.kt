package app.chat

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import com.branelor.chat.ui.MessagesListFragment
import com.branelor.chat.ui.models.ThreadUI
import entities.ThreadTriple
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun MessagesListFragment.threadIdSetupCoroutine(
    linearLayoutManager: LinearLayoutManager,
    pagingData: PagingData<ThreadUI>
) {
    // A thread id passed in the arguments is opened once, then the arguments are cleared
    arguments?.getString("chatThreadId")?.let { chatThreadId ->
        val listViewModel = messagesListViewModel
        listViewModel.viewModelScope.launch(Dispatchers.IO) {
            listViewModel.loadThread(chatThreadId)
        }

        // A placeholder thread holding only the id; every other field is empty, zero or false, so
        // the thread opens even when loadThread is refused.
        val thread = listViewModel.threadMapper.toThreadUI(
            ThreadTriple(
                chatThreadId,
                "",
                "",
                "",
                false,
                0,
                emptyList(),
                "",
                0,
                0,
                false,
                emptyList(),
                "",
                "",
                0L,
            )
        )
        // Once loaded, the thread opens as the list shows it (with its people's names); posted, so
        // that the screen's navigation collector, which starts with the view, takes it.
        viewLifecycleOwner.lifecycleScope.launch {
            val loaded = listViewModel.pushedThread.await()
            binding.messagesRecyclerView.post { listViewModel.navigate(MessagesListFragmentDirections.actionMessagesListToMessagesThread(loaded ?: thread)) }
        }
        arguments = null
    }
    if (firstFetch) {
        val firstVisibleItemPosition: Int =
            linearLayoutManager.findFirstCompletelyVisibleItemPosition()

        // On the first fetch with the list near the top (first fully visible item at most 3, or -1
        // when none), a layout is requested after the current pass.
        if (firstVisibleItemPosition <= 3) {
            binding.messagesRecyclerView.post {
                binding.messagesRecyclerView.requestLayout()
            }
        }
    }
    // Last: submitData suspends while this page data is shown, until newer data comes.
    adapter.submitData(pagingData)
}
