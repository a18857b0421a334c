/*
 * Shows the members of one thread. loadData reads threadId from the navigation arguments and
 * fetches the thread's members through the view model's repository. It maps each member with the
 * room's member count and posts the result to mutableMembers. setupObservers feeds membersData
 * into a MembersAdapter and wires the toolbar's back navigation.
 */
package com.branelor.chat.ui

import adapters.MembersAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseViewModel
import app.chat.MessagesThreadMembersFragmentArgs
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import app.chat.binding.MessagesThreadMembersFragmentBinding
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MessagesThreadMembersFragment :
    Hilt_MessagesThreadMembersFragment<MessagesThreadMembersFragmentBinding>() {

    override fun getLayoutResId(): Int =
        R.layout.messages_thread_members_fragment

    private val navArgs: MessagesThreadMembersFragmentArgs by navArgs()

    override fun loadData() {
        with(messagesThreadMembersViewModel) {
            val threadId = navArgs.threadId
            viewModelScope.launch {
                // A null result from the repository leaves the current list as it is, which starts
                // empty.
                val members =
                    messagesThreadRepository.getThreadMembers(threadId)?.map { member ->
                        mapper.toMemberUI(
                            element = member,
                            remainingMembersCount = roomsInfo?.membersCount
                        )
                    }
                members?.let {
                    // postValue lets the list update from whichever thread the coroutine resumes
                    // on.
                    mutableMembers.postValue(it)
                }
            }
        }
    }
    private val messagesThreadMembersViewModel: MessagesThreadMembersViewModel by viewModels()

    override val viewModel: BaseViewModel
        get() = messagesThreadMembersViewModel

    override fun setupObservers() {
        val membersAdapter = MembersAdapter()
        messagesThreadMembersViewModel.membersData.observe(
            viewLifecycleOwner,
            Observer { membersAdapter.submitList(it) })
        binding.membersRecyclerView.adapter = membersAdapter
        binding.toolbar.setNavigationOnClickListener {
            // navigateUp returns to the screen that opened the members list.
            findNavController().navigateUp()
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
