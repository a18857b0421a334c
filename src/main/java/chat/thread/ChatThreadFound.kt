package chat.thread

import domain.ChatThread

/**
 * The thread that a lookup found between the given members.
 */
data class ChatThreadFound(val thread: ChatThread?) : ChatResult
