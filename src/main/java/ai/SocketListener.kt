package ai

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.internal.ws.RealWebSocket
import okio.ByteString

/**
 * A socket listener whose callbacks get OkHttp's own socket: each OkHttp callback is handed on to
 * the one of the same kind below, which does nothing unless overridden.
 */
abstract class SocketListener : WebSocketListener() {

    open fun onOpen(webSocket: RealWebSocket, response: Response) {}

    /** The server closed the socket. */
    open fun onRemoteClosed(webSocket: RealWebSocket, reason: String) {}

    open fun onClosing(webSocket: RealWebSocket, code: Int, reason: String) {}

    open fun onFailure(webSocket: WebSocket, t: Throwable) {}

    open fun onBytes(webSocket: RealWebSocket, bytes: ByteString) {}

    open fun onTextMessage(webSocket: RealWebSocket, text: String) {}

    final override fun onOpen(webSocket: WebSocket, response: Response) = onOpen(webSocket as RealWebSocket, response)

    final override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = onRemoteClosed(webSocket as RealWebSocket, reason)

    final override fun onClosing(webSocket: WebSocket, code: Int, reason: String) = onClosing(webSocket as RealWebSocket, code, reason)

    final override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = onFailure(webSocket, t)

    final override fun onMessage(webSocket: WebSocket, bytes: ByteString) = onBytes(webSocket as RealWebSocket, bytes)

    final override fun onMessage(webSocket: WebSocket, text: String) = onTextMessage(webSocket as RealWebSocket, text)
}
