package streams

import com.branelor.rooms.streams.ui.StreamsViewModel

/**
 * The stream list's actions by [kind]: 0 refreshes (invalidates the current source), 1 retries
 * its failed load, 2 refreshes the badges.
 */
class ListingActions(private val model: StreamsViewModel, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> model.streamsDataSourceFactory.sourceLiveData.value?.invalidate()
            1 -> model.streamsDataSourceFactory.sourceLiveData.value?.retry()
            2 -> model.refreshBadges()
            else -> throw IllegalArgumentException("Unknown listing action $kind")
        }
    }
}
