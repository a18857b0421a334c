package websocket

import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.provider.repository.remote.models.MercuryResponseDTO
import com.branelor.chat.provider.repository.remote.models.MessageDTO
import app.model.MessageType
import com.google.gson.Gson
import kotlinx.coroutines.channels.Channel
import mapper.ChatMapper

/**
 * The socket subscription of one chat thread. Updates arrive on [incoming] as the socket's text
 * frames; [refCount] counts the listeners still holding the subscription.
 */
class ChatSubscription(
    var socket: SocketClient?,
    private val mapper: ChatMapper
) {
    var refCount: Int = 1

    val incoming = Channel<String>(Channel.UNLIMITED)

    private val gson = Gson()

    /**
     * Nothing is sent once the socket is closed.
     */
    fun send(text: String) {
        socket?.webSocket?.send(text)
    }

    /**
     * Reads the data frames of the socket until [incoming] is closed. Channel 1 is a new message, passed to [onNewMessage], and 3
     * and 8 a message update, passed to [onMessage]; channel 2 is a last-read-at update, whose body is passed
     * to [onLastMessageRead] as it came. Other channels are ignored.
     */
    suspend fun listen(
        onNewMessage: suspend (Message) -> Unit,
        onMessage: suspend (Message) -> Unit,
        onLastMessageRead: (String) -> Unit
    ) {
        for (text in incoming) {
            val frame = com.branelor.api.provider.socket.models.Message.parse(text)?.takeIf { it.type == MessageType.AMB_PUSH_TYPE } ?: continue
            val update = gson.fromJson(frame.body, MercuryResponseDTO::class.java)?.dataDTO?.monitorIDs ?: continue
            val body = update.body ?: continue
            when (update.chan) {
                1, 3, 8 -> {
                    val payload = gson.fromJson(body, com.branelor.chat.provider.repository.remote.models.BodyDTO::class.java)?.payload
                    val messageDTO = gson.fromJson(payload ?: body, MessageDTO::class.java) ?: continue
                    if (update.chan == 1) onNewMessage(mapper.toMessage(messageDTO)) else onMessage(mapper.toMessage(messageDTO))
                }
                2 -> onLastMessageRead(body)
            }
        }
    }
}
