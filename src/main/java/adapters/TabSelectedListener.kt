package adapters

import com.branelor.rooms.streams.ui.StreamsFragment
import com.google.android.material.tabs.TabLayout

/**
 * A tab listener by [kind]; 4 is the stream screen's (all, announcements, classwork): a selected
 * tab filters the posts and reloads them.
 */
class TabSelectedListener(private val kind: Int, private val fragment: StreamsFragment) :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        if (kind != 4) return
        val model = fragment.viewModel
        model.selectedTabIndex = tab.position
        model.mutableSelectedTab.value = tab.position
        model.streamsDataSourceFactory.filter = model.tabPostTypes[tab.position]
        model.streamsDataSourceFactory.sourceLiveData.value?.invalidate()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
