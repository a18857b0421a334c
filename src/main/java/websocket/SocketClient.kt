package websocket

import kotlinx.coroutines.Job
import okhttp3.WebSocket

/**
 * The open socket of a subscription and the job that reads it. Closing sets [webSocket] to null
 * and cancels [job].
 */
class SocketClient(
    var webSocket: WebSocket?,
    val job: Job
)
