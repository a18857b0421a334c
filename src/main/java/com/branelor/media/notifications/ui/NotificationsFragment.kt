/*
 * Shows the notification feed as a paged list with pull-to-refresh. The adapter is created in
 * initArguments, before initViews attaches it to the list. The observers then do three things:
 * send each new paged list to the adapter, tint the refresh spinner with the organization's
 * secondary color, and keep the spinner showing only while the refresh state is loading. Pulling
 * to refresh calls the view model's retry.
 */
package com.branelor.media.notifications.ui

import androidx.fragment.app.viewModels

import notificationsbinding.NotificationsFragmentBinding

import notificationlist.NotificationsAdapter

import resource.ResourceLoading

class NotificationsFragment : Hilt_NotificationsFragment<NotificationsFragmentBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var adapter: NotificationsAdapter

    override val viewModel by viewModels<NotificationsViewModel>()

    override fun getLayoutResId() = com.branelor.riodell.R.layout.notifications_fragment

    override fun initArguments() {
        super.initArguments()
        adapter = NotificationsAdapter()
    }

    override fun initViews() {
        binding.notificationsList.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { viewModel.retry() }
    }

    override fun setupObservers() {
        viewModel.pagedList.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        viewModel.organizationSecondary.observe(viewLifecycleOwner) {
            binding.swipeRefresh.setColorSchemeColors(it)
        }
        viewModel.refreshState.observe(viewLifecycleOwner) {
            // Any state other than ResourceLoading, success or error alike, hides the spinner.
            binding.swipeRefresh.isRefreshing = it is ResourceLoading
        }
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so it is detached first and the
        // destroyed list no longer holds it.
        binding.notificationsList.adapter = null
        super.onDestroyView()
    }
}
