package com.branelor.api.provider.socket.models

/** What a socket session hands on: a pushed [message], or the [failure] that ended the socket. */
data class SocketUpdate(
    val message: Message? = null,
    val failure: Throwable? = null
) {
    /** The failure, under the name the thread's socket monitor reads. */
    val exception: Throwable? get() = failure
}
