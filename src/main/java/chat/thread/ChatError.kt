package chat.thread

/**
 * A thread lookup that failed with the server's [code] (other than "no thread yet").
 */
data class ChatError(
    val code: Int = 0,
    val errorMsg: String = ""
) : ChatResult
