package app.chat

/**
 * Thread event asking the screen to open the thread with this id.
 */
data class ThreadIdEvent(val threadId: String) : ThreadEvent()
