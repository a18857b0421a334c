package app.socket

import com.branelor.api.provider.socket.models.SocketUpdate
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * A thread's open subscription (MonitorSocketCoroutine): its socket's updates as [channel], the
 * listeners holding it ([refCount]) and the commands sent on it.
 */
class SocketSession(private val subscription: SocketSubscription) {
    var refCount: Int = 1

    val channel: ReceiveChannel<SocketUpdate>? get() = subscription.updates

    fun send(text: String) = subscription.send(text)

    fun close() = subscription.close()
}
