package com.branelor.api.provider.socket.models

import app.model.MessageType
import com.google.gson.JsonParser

/**
 * One frame of the GraphQL subscription socket: its [type] and its payload as JSON text ([body]).
 */
data class Message(
    val type: MessageType,
    val body: String?
) {
    companion object {
        private val TYPES = mapOf(
            "data" to MessageType.AMB_PUSH_TYPE,
            "ka" to MessageType.AMB_PING_TYPE,
            // After the connection's acknowledgement, or a subscription's end, the socket
            // (SocketSubscription) sends its subscription again.
            "connection_ack" to MessageType.AMB_USER_ABORTED,
            "complete" to MessageType.AMB_USER_ABORTED
        )

        /** The frame in [text]; null when it is not JSON or of a type that the app does not handle. */
        fun parse(text: String): Message? {
            val frame = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return null
            val type = TYPES[frame.get("type")?.takeIf { it.isJsonPrimitive }?.asString] ?: return null
            return Message(type, frame.get("payload")?.toString())
        }
    }
}
