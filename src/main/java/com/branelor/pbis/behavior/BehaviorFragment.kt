/*
 * Hosts three tabs. Each selection builds a new fragment from the pages list and puts it in
 * behaviorContainer. The view model's title is shown through BehaviorTitleSetter. The child
 * fragments get this fragment's BehaviorViewModel as their parent's, so all tabs share one load.
 */
package com.branelor.pbis.behavior

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.behavior.BehaviorTitleSetter
import com.branelor.riodell.R
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentBehaviorBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The behaviour section of the selected class: the class's name and the tabs of the student's
 * overview, activity log and notes, which share this fragment's view model.
 */
@AndroidEntryPoint
class BehaviorFragment : Hilt_BehaviorFragment<FragmentBehaviorBinding>() {

    override val viewModel: BehaviorViewModel by viewModels()

    /**
     * A tab's position indexes this list, so tab order follows list order.
     */
    private val pages: List<Pair<Int, () -> Fragment>> = listOf(
        R.string.behavior_tab_overview to ::StudentOverviewFragment,
        R.string.behavior_tab_activity to ::BehaviorActivityLogFragment,
        R.string.behavior_tab_notes to ::StudentNotesFragment,
    )

    override fun getLayoutResId(): Int = R.layout.behavior_fragment

    override fun initViews() {
        super.initViews()
        // Tabs are added unselected so no selection happens before the listener exists.
        pages.forEach { binding.tabs.addTab(binding.tabs.newTab().setText(it.first), false) }
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Replace drops the previous tab's fragment. Reselecting a tab does nothing, so
                // the current page is kept.
                childFragmentManager.beginTransaction()
                    .replace(R.id.behaviorContainer, pages[tab.position].second())
                    .commit()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Selecting tab 0 after the listener is attached is what loads the first page.
        binding.tabs.getTabAt(0)?.select()
    }

    @Suppress("UNCHECKED_CAST")
    override fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a running title update when a newer title arrives.
            viewModel.title.collectLatest(BehaviorTitleSetter(this@BehaviorFragment, null) as suspend (String) -> Unit)
        }
    }
}
