package app.model

/**
 * Kind of a chat message; a message without one is a default message.
 */
enum class MessageType {
    MESSAGE_TYPE_DEFAULT
}
