/*
 * Shows one message's details. The message comes from the navigation arguments. It sets the screen
 * title and becomes the view model's selected thread. Observing that selection calls
 * loadMessageDetails, whose replies and attachments lists go to two adapters. Both unread-count
 * collection and the server-events flag can reload the current selection.
 */
package com.branelor.chat.ui

import adapters.MessageAdapter
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.branelor.core_ui.BaseFragment
import app.util.NavigationViewModel
import chat.MessageDetailsArgs
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import app.chat.binding.FragmentMessageDetailsBinding
import app.chat.collectUnreadCount
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MessagesThreadDetailsFragment : Hilt_MessagesThreadDetailsFragment<FragmentMessageDetailsBinding>() {

    override val viewModel by viewModels<MessagesThreadDetailsViewModel>()
    override fun getLayoutResId(): Int {
        return R.layout.fragment_message_details
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel

        binding.detailThreadData = navArgs.thread
    }

    private lateinit var adapter: MessageAdapter
    private lateinit var adapter2: MessageAdapter

    private val navArgs: MessageDetailsArgs by navArgs()

    override fun setupObservers() {
        viewModel.mutableSelectedThread.value = navArgs.thread

        // An empty attachment list gives the message content as the title; otherwise the title is
        // the first attachment's name.
        binding.detailsMessagesTitle.text = when {
            navArgs.thread.attachments.isEmpty() -> {
                navArgs.thread.content
            }

            else -> {
                navArgs.thread.attachments.first().name
            }
        }

        binding.detailsMessagesContainer.announceForAccessibility(getString(R.string.title_messages_list_fragment))

        // adapter shows uiState in messagesRepliesList, and adapter2 shows attachments in
        // messagesRepliesList2.
        adapter = MessageAdapter(viewModel, true)
        adapter2 = MessageAdapter(viewModel, false)

        binding.messagesRepliesList.adapter = adapter

        binding.messagesRepliesList2.adapter = adapter2

        // LiveData hands the value set above to this new observer, so the first load needs no
        // other call; a null selection loads nothing.
        viewModel.selectedThread.observe(viewLifecycleOwner) {
            it?.let(viewModel::loadMessageDetails)
        }

        // A read receipt on the thread's socket reads the details again.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.collectUnreadCount(this) }
        // Only true reloads; false or null leave both lists as they are.
        viewModel.shouldListenForChatServerEvents.observe(viewLifecycleOwner) { listen ->
            if (listen == true) viewModel.selectedThread.value?.let(viewModel::loadMessageDetails)
        }

        viewModel.uiState.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        viewModel.attachments.observe(viewLifecycleOwner) {
            adapter2.submitList(it)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
