package app.chat

/**
 * Base of the events a message thread sends to its screen.
 */
abstract class ThreadEvent
