package com.branelor.pbis.behavior

import androidx.databinding.t_2
import androidx.fragment.app.viewModels
import app.util.collectWhenStarted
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
        // The overview's states (t_2's last case), and the class's rewards beside them.
        val render = t_2(15, this)
        viewModel.uiState.collectWhenStarted(viewLifecycleOwner) { state ->
            render.emit(state)
            rewardsAdapter.submitList(state.rewards)
        }
    }
}
