package com.branelor.api.provider.socket.models

/** Where a socket session stands. */
enum class State {
    CONNECTING,
    OPEN,
    CLOSING
}
