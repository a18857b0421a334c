package channels

/*
 * The sending ends that t_2 cases 1 and 2 hand a flow's values to (kotlinx.coroutines' collector
 * that sends into a channel, and one that only signals). Case 1's is the public SendChannel.
 */

/** A channel that takes each value. */
typealias ValueSink = kotlinx.coroutines.channels.SendChannel<Any?>

/** Takes a signal that carries nothing. */
fun interface SignalSink {
    suspend fun signal(value: Unit)
}
