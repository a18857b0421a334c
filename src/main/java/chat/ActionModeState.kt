package chat

/** Whether the thread screen's message selection mode is open. */
enum class ActionModeState { OPEN, CLOSED }
