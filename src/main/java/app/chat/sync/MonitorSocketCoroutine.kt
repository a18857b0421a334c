/*
 * Keeps one socket session per chat thread in the repository's shared subscriptions map and routes
 * whatever arrives on it. On each call it either reuses the stored session for the thread or
 * builds a new one from an init command and a start query. That query monitors the thread ID on
 * channels 1, 3, 6 and 8 and the class ID on channel 2. The call then consumes the session channel
 * until it closes and branches on the channel number: new messages go to ObserveThreadMessages,
 * updates go to updateMessageFlag, and read times go to onLastMessageReadReceived.
 */
package app.chat.sync

import logging.AppLogger
import app.socket.SocketSession
import app.socket.SocketSubscription
import com.branelor.chat.provider.repository.remote.models.BodyDTO
import com.branelor.chat.provider.repository.remote.models.MercuryResponseDTO
import com.branelor.chat.provider.repository.remote.models.MessageDTO
import com.branelor.chat.provider.repository.remote.models.SubscriptionInit
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class MonitorSocketCoroutine(
    private val repository: ChatMessageRepository,
    private val chatThreadId: String,
    private val classId: String,
    private val currentUserId: String?
) {
    /**
     * Suspends for as long as the channel is being consumed; the scope is used only when a new
     * SocketSubscription has to be built.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // If the key is present but maps to null, the call returns without subscribing.
        val session = if (repository.subscriptions.containsKey(chatThreadId)) {
            repository.subscriptions[chatThreadId] ?: return
        } else {
            val query = """
                {
                    "id": "${repository.chatThreadMercuryId}",
                    "payload": {
                        "extensions": {},
                        "query": "subscription { monitorIDs( idPairs: [{id:\"$chatThreadId\", chan: 1},{id:\"$classId\", chan: 2},{id:\"$chatThreadId\", chan: 3},{id:\"${chatThreadId}\", chan: 8},{id:\"$chatThreadId\", chan: 6}]) { id chan body dropped } }",
                        "variables": {}
                    },
                    "type": "start"
                }
            """.trimIndent()
            // The init message comes first in the list and the start query second; the replace
            // calls drop doubly escaped newlines and turn doubly escaped equals signs back into
            // '='.
            val commands = listOf(
                Gson().toJson(SubscriptionInit()).replace("\\\\n", "").replace("\\\\u003d", "="), query
            )
            val factory = repository.webSocketFactory
            val listener = SocketSubscription(scope, commands, factory.client, factory.url)
            val newSession = SocketSession(listener)
            // The session is stored before consumption starts, so later calls for the same thread
            // reuse it instead of opening another socket.
            repository.subscriptions[chatThreadId] = newSession
            newSession
        }
        try {
            // A session without a channel ends the call silently.
            val channel = session.channel ?: return
            // Each item carries either an exception, which is logged and skipped, or a message
            // whose body is JSON.
            channel.consumeEach { socketIncoming ->
                if (socketIncoming.exception != null)
                    repository.logError(socketIncoming.exception)
                else {
                    AppLogger.logger.info("Thread listener Incoming message: ${socketIncoming.message?.body}")
                    try {
                        // A null body makes Gson return null, so the item is ignored; malformed
                        // JSON throws and is caught by the inner handler.
                        val update: MercuryResponseDTO? = repository.gson.fromJson(
                            socketIncoming.message?.body,
                            MercuryResponseDTO::class.java
                        )
                        if (update != null) {
                            if (update.dataDTO?.monitorIDs?.chan == 1) { // New Message
                                val data = update.dataDTO.monitorIDs.body
                                if (data != null && data.isNotEmpty())
                                    // Launched in the repository scope, so this loop does not wait
                                    // for the handler and does not catch its failures.
                                    repository.scope.launch {
                                        ObserveThreadMessages(
                                            repository,
                                            chatThreadId,
                                            data,
                                            currentUserId
                                        ).invoke()
                                    }
                            } else if (update.dataDTO?.monitorIDs?.chan == 3 || update.dataDTO?.monitorIDs?.chan == 8) { // Message Update
                                // The body is itself JSON whose payload string holds a MessageDTO,
                                // so it is decoded twice.
                                val messageResponse = repository.gson.fromJson(
                                    update.dataDTO.monitorIDs.body,
                                    BodyDTO::class.java
                                )
                                val jsonString = messageResponse.payload
                                val messageResponseDTO =
                                    repository.gson.fromJson(jsonString, MessageDTO::class.java)
                                val message = repository.mapper.toMessage(messageResponseDTO)
                                repository.updateMessageFlag(message)
                            } else if (update.dataDTO?.monitorIDs?.chan == 6) {
                                // Nothing to do for this channel
                            } else if (update.dataDTO?.monitorIDs?.chan == 2) {
                                // Last read at
                                repository.onLastMessageReadReceived(update.dataDTO.monitorIDs.body)
                            }
                        }
                    } catch (e: Exception) {
                        // A failure while handling one item is only logged, and consumption goes
                        // on with the next item.
                        AppLogger.logger.debug(e.toString())
                        AppLogger.logger.info("Collecting: ${socketIncoming.message?.body}")
                    }
                }
            }
        } catch (e: Exception) {
            // Errors from the channel itself end the call after logging.
            repository.logError(e)
        }
    }
}
