package app.socket

import com.branelor.chat.provider.repository.remote.models.SubscriptionInit
import com.google.gson.Gson
import kotlinx.coroutines.Job
import mapper.ChatMapper
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import websocket.ChatSubscription
import websocket.SocketClient

/**
 * Opens the chat sockets: [client] connects to [url], and each subscription starts with the init
 * command and then the subscription to the thread's and the class's channels.
 */
class WebSocketFactory(
    val client: OkHttpClient,
    val url: String,
    private val mapper: ChatMapper
) {

    /**
     * Subscribes to channels 1, 3, 8 and 6 of the thread and 2 of the class under [mercuryId], the
     * id the disconnect command names.
     */
    fun create(classId: String, chatThreadId: String, userId: String, mercuryId: String): ChatSubscription {
        val subscription = ChatSubscription(null, mapper)
        val query = """
            {
                "id": "$mercuryId",
                "payload": {
                    "extensions": {},
                    "query": "subscription { monitorIDs( idPairs: [{id:\"$chatThreadId\", chan: 1},{id:\"$classId\", chan: 2},{id:\"$chatThreadId\", chan: 3},{id:\"$chatThreadId\", chan: 8},{id:\"$chatThreadId\", chan: 6}]) { id chan body dropped } }",
                    "variables": {}
                },
                "type": "start"
            }
        """.trimIndent()
        val init = Gson().toJson(SubscriptionInit()).replace("\\\\n", "").replace("\\\\u003d", "=")
        val webSocket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send(init)
                webSocket.send(query)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                subscription.incoming.trySend(text)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                subscription.incoming.close()
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                subscription.incoming.close(t)
            }
        })
        subscription.socket = SocketClient(webSocket, Job())
        return subscription
    }
}
