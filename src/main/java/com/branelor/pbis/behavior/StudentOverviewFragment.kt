package com.branelor.pbis.behavior

import android.view.View
import androidx.fragment.app.viewModels
import app.util.collectWhenStarted
import behaviorstate.LoadingStatus
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import pbisbinding.StudentOverviewFragmentBinding

/** The student's points and incentives, and the rewards of the class. */
@AndroidEntryPoint
class StudentOverviewFragment : Hilt_StudentOverviewFragment<StudentOverviewFragmentBinding>() {

    override val viewModel: BehaviorViewModel by viewModels({ requireParentFragment() })
    val adapter = IncentivesAdapter()
    val rewardsAdapter = IncentivesAdapter()

    override fun getLayoutResId(): Int = R.layout.student_overview_fragment

    override fun setupObservers() {
        binding.behaviorList.adapter = adapter
        binding.rewardsList.adapter = rewardsAdapter
        viewModel.uiState.collectWhenStarted(viewLifecycleOwner) { state ->
            val loading = state.status == LoadingStatus.LOADING
            binding.loadingIndicator.visibility = if (loading) View.VISIBLE else View.GONE
            binding.contentContainer.visibility = if (loading) View.GONE else View.VISIBLE
            if (state.status == LoadingStatus.LOADED) {
                binding.studentName.text = state.student?.name
                binding.studentPoints.text = state.student?.points.toString()
                binding.emptyView.visibility = if (state.overviewItems.isEmpty()) View.VISIBLE else View.GONE
                binding.behaviorList.visibility = if (state.overviewItems.isEmpty()) View.GONE else View.VISIBLE
                adapter.submitList(state.overviewItems)
                rewardsAdapter.submitList(state.rewards)
            }
        }
    }
}
