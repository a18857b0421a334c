package adapters

import com.branelor.rooms.streams.ui.StreamsViewModel

/**
 * Takes a badge count into [model] by [kind]: 13 sets the stream's badgeCount.
 */
class BadgeCountLambda(private val kind: Int, private val model: StreamsViewModel) : (Int) -> Unit {

    override fun invoke(count: Int) {
        when (kind) {
            13 -> model.badgeCount.value = count
            else -> throw IllegalArgumentException("Unknown badge count lambda $kind")
        }
    }
}
