/*
 * Shows the student's activity log, taking its state from the BehaviorViewModel owned by the
 * parent BehaviorFragment and passing each uiState value to one render object made per
 * setupObservers.
 */
package com.branelor.pbis.behavior

import androidx.databinding.t_2
import androidx.fragment.app.viewModels
import app.util.collectWhenStarted
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import pbisbinding.BehaviorActivityLogFragmentBinding

/** The log of the student's awards. */
@AndroidEntryPoint
class BehaviorActivityLogFragment : Hilt_BehaviorActivityLogFragment<BehaviorActivityLogFragmentBinding>() {

    /**
     * Taking the parent's view model lets this tab show what the parent already loaded, without a
     * load of its own.
     */
    override val viewModel: BehaviorViewModel by viewModels({ requireParentFragment() })
    val adapter = ActivityLogAdapter()

    override fun getLayoutResId(): Int = R.layout.behavior_activity_log_fragment

    override fun setupObservers() {
        binding.activityList.adapter = adapter
        // The log's states (t_2 case 13).
        val render = t_2(13, this)
        viewModel.uiState.collectWhenStarted(viewLifecycleOwner) { render.emit(it) }
    }
}
