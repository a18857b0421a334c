package app.flags

/**
 * Status of the flag on a message, read from the server's status name.
 */
enum class MessageFlagStatus {
    MESSAGE_FLAG_STATUS_UNSPECIFIED
}
