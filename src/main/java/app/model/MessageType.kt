package app.model

/**
 * Kind of a chat message; a message without one is a default message. The AMB_ kinds are those of
 * the chat socket's frames: a push of data, a keep-alive ping, a heartbeat (after which pings are
 * watched) and the connection's acknowledgement or a subscription's end (after which the
 * subscription is sent).
 */
enum class MessageType {
    MESSAGE_TYPE_DEFAULT,
    AMB_PUSH_TYPE,
    AMB_PING_TYPE,
    AMB_HEARTBEART_TYPE,
    AMB_USER_ABORTED
}
