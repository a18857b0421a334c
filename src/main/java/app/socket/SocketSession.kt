/*
 * Keeps one OkHttp WebSocket to url open and turns its callbacks into a bounded channel of
 * SocketUpdate values. Each callback launches a coroutine on scope, and text and binary frames
 * both go through dispatchMessage, which acts on the message type. Ping messages update
 * lastMessage. A watcher started by heartbeat messages checks lastMessage every 3 seconds while
 * state is OPEN and replaces the socket when the ping body stops changing. The constructor opens
 * the socket at once, so callbacks can arrive before the caller reads updates.
 */
package app.socket

import ai.SocketListener

import app.model.MessageType

import com.branelor.api.provider.socket.SocketAbortedException
import com.branelor.api.provider.socket.models.Message
import com.branelor.api.provider.socket.models.SocketUpdate
import com.branelor.api.provider.socket.models.State

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.internal.ws.RealWebSocket

import okio.ByteString

import ph.isFollowUpCommandIndex
import ph.isInitialCommandIndex

class SocketSubscription(
    private val scope: CoroutineScope,
    private val commands: List<String>,
    private val socketOkHttpClient: OkHttpClient,
    private val url: String
) : SocketListener() {
    /**
     * Buffers up to 10 updates. When the buffer is full, send suspends inside a launched coroutine
     * rather than in the OkHttp callback itself.
     */
    private val messageChannel = Channel<SocketUpdate>(10)
    /**
     * The heartbeat watcher reassigns this on reconnect, so send and close act on whichever socket
     * is current.
     */
    private var socket: WebSocket
    private val state = MutableStateFlow(State.CONNECTING)
    private val lastMessage = MutableStateFlow<Message?>(null)
    private var heartbeatJob: Job? = null

    init {
        val request = Request.Builder().url(url).build()
        // Passing this as the listener routes every callback of this socket into the subscription.
        socket = socketOkHttpClient.newWebSocket(request, this)
    }

    /** The pushed updates and failures, as SocketSession hands them on. */
    val updates: ReceiveChannel<SocketUpdate> get() = messageChannel

    /** Sends [text] on the open socket. */
    fun send(text: String) = socket.send(text)

    /** Closes the socket (1000, a normal closure) and ends the updates. */
    fun close() {
        // Cancelling first stops the watcher from opening a replacement socket after close.
        heartbeatJob?.cancel()
        socket.close(1000, null)
        // Once the channel is closed, dispatchMessage skips pushes and onFailure discards the
        // ClosedSendChannelException.
        messageChannel.close()
    }

    override fun onRemoteClosed(webSocket: RealWebSocket, reason: String) {
        scope.launch {
            super.onRemoteClosed(webSocket, reason)
        }
    }

    override fun onClosing(webSocket: RealWebSocket, code: Int, reason: String) {
        scope.launch {
            state.emit(State.CLOSING)
        }
    }

    /**
     * Failures reach the caller as updates instead of being thrown.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable) {
        scope.launch {
            try {
                messageChannel.send(SocketUpdate(failure = t))
            } catch (e: ClosedSendChannelException) {
            }
        }
    }

    override fun onBytes(webSocket: RealWebSocket, bytes: ByteString) {
        scope.launch {
            dispatchMessage(webSocket, bytes.utf8())
        }
    }

    override fun onTextMessage(webSocket: RealWebSocket, text: String) {
        scope.launch {
            dispatchMessage(webSocket, text)
        }
    }

    private suspend fun dispatchMessage(webSocket: WebSocket, text: String) {
        val message = Message.parse(text)
        when (message?.type) {
            MessageType.AMB_USER_ABORTED -> {
                for ((index, command) in commands.withIndex()) {
                    // A url without "query" resends initial-index commands as well. Because of the
                    // else-if, each command is sent at most once per abort, in list order.
                    if (url.contains("query").not() && isInitialCommandIndex(index)) {
                        webSocket.send(command)
                    } else if (isFollowUpCommandIndex(index)) {
                        webSocket.send(command)
                    }
                }
            }

            MessageType.AMB_PUSH_TYPE -> {
                if (messageChannel.isClosedForSend.not()) {
                    messageChannel.send(SocketUpdate(message = message))
                }
            }

            MessageType.AMB_HEARTBEART_TYPE -> {
                // Each heartbeat cancels any earlier watcher and starts a fresh one.
                heartbeatJob?.cancel()
                heartbeatJob = scope.launch {
                    // This local shadows the lastMessage property, which is read through
                    // this@SocketSubscription.
                    var lastMessage: Message? = null
                    // An unchanged message body between two checks is treated as a stalled connection.
                    while (state.value == State.OPEN) {
                        val newLastMessage = this@SocketSubscription.lastMessage.value
                        if (newLastMessage != null) {
                            // For example, a ping with body A stored at one check and still seen
                            // as body A three seconds later counts as a stall, which triggers a
                            // failure update and a new socket.
                            if (lastMessage?.body == newLastMessage.body) {
                                messageChannel.send(SocketUpdate(failure = SocketAbortedException()))
                                socket.close(1000, "Connection closed")
                                val request =
                                    Request.Builder()
                                        .url(url)
                                        .build()
                                // The new socket reuses this listener, so its updates arrive on
                                // the same channel.
                                socket = socketOkHttpClient.newWebSocket(request, this@SocketSubscription)
                            } else {
                                lastMessage = newLastMessage
                            }
                        }
                        delay(3000)
                    }
                }
            }

            MessageType.AMB_PING_TYPE -> {
                // Records the latest ping for the heartbeat watcher to compare.
                lastMessage.emit(message)
            }

            else -> {}
        }
    }

    override fun onOpen(webSocket: RealWebSocket, response: Response) {
        super.onOpen(webSocket, response)
        scope.launch {
            // OPEN is set in a launched coroutine, so the state can still read CONNECTING briefly
            // after onOpen returns.
            state.emit(State.OPEN)
        }
        if (this.url.contains("query")) {
            // For query URLs the first command is sent on open, so commands must be non-empty
            // here, since first() throws on an empty list.
            webSocket.send(commands.first())
        }
    }
}
