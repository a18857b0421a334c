package events

/**
 * A listener registered with a [ListenerSource].
 */
interface Listener
