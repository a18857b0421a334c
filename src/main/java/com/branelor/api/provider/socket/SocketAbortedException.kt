package com.branelor.api.provider.socket

/** The socket stalled (its pings stopped changing) and was closed to be opened again. */
class SocketAbortedException : Exception("socket stalled")
