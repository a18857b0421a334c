package streams

import androidx.paging.PagedList
import com.branelor.rooms.streams.ui.StreamsFragment
import streamui.StreamUi

/**
 * The stream screen's observers by [kind]: 0 shows a page list of posts, 1 reloads the posts for a
 * newly selected class, 2 shows the unread count on the classwork tab.
 */
class StreamsLambda(private val fragment: StreamsFragment, private val kind: Int) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> fragment.adapter.submitList(value as PagedList<StreamUi>?)
            1 -> fragment.viewModel.streamsDataSourceFactory.sourceLiveData.value?.invalidate()
            2 -> {
                val tab = StreamsFragment.streamsBinding(fragment).tabLayout.getTabAt(2) ?: return
                val count = value as Int? ?: 0
                if (count > 0) tab.orCreateBadge.number = count else tab.removeBadge()
            }
            else -> throw IllegalArgumentException("Unknown stream observer $kind")
        }
    }
}
