package chat.thread

/**
 * A lookup that found no thread yet between the given members, so one is to be created.
 */
object ChatErrorNone : ChatResult
