package com.branelor.media.notifications.ui

import androidx.fragment.app.viewModels

import notificationsbinding.NotificationsFragmentBinding

import notificationlist.NotificationsAdapter

class NotificationsFragment : Hilt_NotificationsFragment<NotificationsFragmentBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned in initAdapter; setupViews and attachEvents throw if they run before it.
     */
    lateinit var adapter: NotificationsAdapter

    val viewModel by viewModels<NotificationsViewModel>()

    override fun getBaseViewModel() = viewModel

    override fun getLayoutId() = com.branelor.riodell.R.layout.notifications_fragment

    override fun initAdapter() {
        adapter = NotificationsAdapter()
    }

    override fun setupViews() {
        getBinding().notificationsList.adapter = adapter
        getBinding().swipeRefresh.setOnRefreshListener { viewModel.retry() }
    }

    override fun attachEvents() {
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not stack duplicates.
        viewModel.pagedList.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        viewModel.organizationSecondary.observe(viewLifecycleOwner) {
            getBinding().swipeRefresh.setColorSchemeColors(it)
        }
        // In this fragment the refresh spinner is shown and hidden only from this state.
        viewModel.refreshState.observe(viewLifecycleOwner) {
            getBinding().swipeRefresh.isRefreshing = it
        }
    }

    override fun bindViewModel() {
        getBinding().viewModel = viewModel
    }
}
