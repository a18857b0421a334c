package app.chat

import chat.thread.ChatResult
import domain.ChatThread

/** The thread the server created for a new conversation. */
data class ThreadCreationSuccess(val thread: ChatThread) : ChatResult
