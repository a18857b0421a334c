/*
 * Sends view-model events to a fresh TranslationStateHandler and appFlow values to a fresh
 * PermissionVisibilityUpdater, one per value.
 */
package streams

import com.branelor.rooms.streams.ui.StreamsFragment

class StreamsCollector(private val fragment: StreamsFragment) {

    suspend fun collect() {
        fragment.viewModel.events.collect { event ->
            TranslationStateHandler(fragment).handle(event)
        }
        // Reached only once the events collection above completes, since collect suspends until
        // its flow ends.
        fragment.viewModel.appFlow.collect { event ->
            PermissionVisibilityUpdater(fragment).update(event)
        }
    }
}
