package com.branelor.pbis.behavior

import android.view.View
import androidx.fragment.app.viewModels
import app.util.collectWhenStarted
import behaviorstate.LoadingStatus
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import pbisbinding.BehaviorActivityLogFragmentBinding

/** The log of the student's awards. */
@AndroidEntryPoint
class BehaviorActivityLogFragment : Hilt_BehaviorActivityLogFragment<BehaviorActivityLogFragmentBinding>() {

    override val viewModel: BehaviorViewModel by viewModels({ requireParentFragment() })
    val adapter = ActivityLogAdapter()

    override fun getLayoutResId(): Int = R.layout.behavior_activity_log_fragment

    override fun setupObservers() {
        binding.activityList.adapter = adapter
        viewModel.uiState.collectWhenStarted(viewLifecycleOwner) { state ->
            val loading = state.status == LoadingStatus.LOADING
            binding.loadingIndicator.visibility = if (loading) View.VISIBLE else View.GONE
            binding.contentContainer.visibility = if (loading) View.GONE else View.VISIBLE
            val empty = state.activityLogs.isEmpty()
            binding.emptyView.visibility = if (empty) View.VISIBLE else View.GONE
            binding.activityList.visibility = if (empty) View.GONE else View.VISIBLE
            binding.activityHeader.visibility = if (empty) View.GONE else View.VISIBLE
            adapter.submitList(state.activityLogs)
        }
    }
}
