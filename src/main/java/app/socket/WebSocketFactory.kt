package app.socket

import okhttp3.OkHttpClient

/** Where the chat's sockets connect ([url]) and the client they connect with; each thread's session is opened by MonitorSocketCoroutine. */
class WebSocketFactory(
    val client: OkHttpClient,
    val url: String
)
