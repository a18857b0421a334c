package com.branelor.chat.ui

import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.lifecycleScope
import app.chat.MessagesListAdapter
import app.chat.adapterLifecycleCoroutine
import app.chat.binding.FragmentMessagesBinding
import com.branelor.riodell.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** The selected class's message threads (the class menu's Messages section). */
class MessagesListFragment : Hilt_MessagesListFragment<FragmentMessagesBinding>() {
    val messagesListViewModel: MessagesListViewModel by viewModels()

    override val viewModel: MessagesListViewModel get() = messagesListViewModel

    lateinit var adapter: MessagesListAdapter

    override fun getLayoutResId(): Int = R.layout.messages_list_fragment

    override fun initArguments() {
        super.initArguments()
        adapter = MessagesListAdapter(messagesListViewModel)
    }

    override fun setupObservers() {
        binding.messagesRecyclerView.announceForAccessibility(getString(R.string.title_messages_list_fragment))
        binding.messagesRecyclerView.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch { adapterLifecycleCoroutine() }
        viewLifecycleOwner.lifecycleScope.launch { messagesListViewModel.threads.collectLatest(adapter::submitData) }
        // ClickHandler case 8's work (the merged handlers come in later): a new conversation.
        binding.root.findViewById<View>(R.id.newMessageButton).setOnClickListener {
            findNavController().navigate(R.id.messages_thread_nav_graph, null, null, null)
        }
    }
}
