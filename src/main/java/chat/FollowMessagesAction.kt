package chat

/** Follows the thread [threadId], or unfollows it when it is followed. */
data class FollowMessagesAction(val threadId: String)
