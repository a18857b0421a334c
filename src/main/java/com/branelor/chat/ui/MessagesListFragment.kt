/*
 * Shows the selected class's message threads in a paged list. initArguments creates the adapter
 * from the view model. setupObservers then attaches the adapter, starts coroutines on the view
 * lifecycle and wires the new-message button, and onDestroyView detaches the adapter.
 */
package com.branelor.chat.ui

import app.main.coroutines.ClickHandler
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.MessagesListAdapter
import app.chat.MessagesListLifecycleLauncher
import app.chat.adapterLifecycleCoroutine
import app.chat.binding.FragmentMessagesBinding
import com.branelor.riodell.R
import kotlinx.coroutines.launch

/** The selected class's message threads (the class menu's Messages section). */
class MessagesListFragment : Hilt_MessagesListFragment<FragmentMessagesBinding>() {
    val messagesListViewModel: MessagesListViewModel by viewModels()

    /**
     * The base class reads the view model through this override; it returns the same
     * fragment-scoped instance.
     */
    override val viewModel: MessagesListViewModel get() = messagesListViewModel

    lateinit var adapter: MessagesListAdapter

    /** True until the list's first page has come. */
    var firstFetch = true

    override fun getLayoutResId(): Int = R.layout.messages_list_fragment

    override fun initArguments() {
        super.initArguments()
        // setupObservers uses this lateinit adapter, so it has to be set before that runs, or
        // setupObservers throws.
        adapter = MessagesListAdapter(messagesListViewModel)
    }

    override fun setupObservers() {
        binding.messagesRecyclerView.announceForAccessibility(getString(R.string.title_messages_list_fragment))
        binding.messagesRecyclerView.adapter = adapter
        // Every coroutine here runs in the view lifecycle scope, so it is cancelled when the view
        // is destroyed and starts again with the next view.
        viewLifecycleOwner.lifecycleScope.launch { adapterLifecycleCoroutine() }
        val manager = binding.messagesRecyclerView.layoutManager as LinearLayoutManager
        viewLifecycleOwner.lifecycleScope.launch { MessagesListLifecycleLauncher(this@MessagesListFragment, manager)() }
        // The list's state line (MessageTextUpdater), as the rooms and classes change.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each state string is handed to a new MessageTextUpdater, which is called as a
            // suspend function.
            messagesListViewModel.messagesState.collect { (app.chat.MessageTextUpdater(this@MessagesListFragment, null) as suspend (String) -> Unit)(it) }
        }
        // firstFetch turns false only when a refresh has finished with at least one item; an empty
        // first page leaves it true, and nothing sets it back.
        adapter.addLoadStateListener { if (it.refresh is androidx.paging.LoadState.NotLoading && adapter.itemCount > 0) firstFetch = false }
        // A new conversation.
        binding.root.findViewById<View>(R.id.newMessageButton).setOnClickListener(ClickHandler(8, this))
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so it is removed here before the
        // old RecyclerView is released.
        binding.messagesRecyclerView.adapter = null
        super.onDestroyView()
    }
}
