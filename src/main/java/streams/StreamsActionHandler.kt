/*
 * Runs one of three calls on the view model's data source factory, chosen by an integer action
 * code; as a () -> Unit it can be passed wherever a plain callback is taken.
 */
package streams

import com.branelor.rooms.streams.ui.StreamsViewModel

class StreamsActionHandler(
    private val model: StreamsViewModel,
    private val action: Int
) : () -> Unit {

    fun runAction() {
        when (action) {
            0 -> {
                model.streamsDataSourceFactory.setupObservers()
                model.refreshBadges()
            }
            1 -> {
                model.streamsDataSourceFactory.bindViewModel()
                model.refreshBadges()
            }
            else -> {
                model.streamsDataSourceFactory.getBinding()
            }
        }
    }

    override fun invoke() {
        runAction()
    }
}
