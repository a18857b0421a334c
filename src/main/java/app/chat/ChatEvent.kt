package app.chat

/** What the thread screen tells the user about a new conversation. */
sealed class ChatEvent {
    /** A recipient tapped when as many are picked as the thread may have. */
    object RecipientLimitReached : ChatEvent()
}
