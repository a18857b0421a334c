package chat.thread

/**
 * Declared in this package, so here it shadows the default-imported kotlin.Error.
 */
data class Error(
    val code: Int = 0,
    val errorMsg: String = ""
) : ChatResult
