package events

/**
 * Something listeners can be added to.
 */
interface ListenerSource {
    fun addListener(listener: Listener)
}
