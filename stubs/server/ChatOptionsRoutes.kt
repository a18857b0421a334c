/*
 * Stand-in for the chat server's message actions, which can't be had here: a reply, an edit or a
 * delete of a thread's message, its translation (a plain marking of the text with the language
 * asked, "[es] ...": no translation service), a report with its reason and the removal of that
 * flag. Each works on the messages under "chat" in data.json; an unknown message or flag is
 * refused, as are a blank text, a report without a reason and a change to another user's message.
 */
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser

private val MESSAGE = Regex("/v1/messages/([^/]+)")
private val MESSAGE_ACTION = Regex("/v1/messages/([^/]+)/(reply|translate|report)")
private val MESSAGE_FLAG = Regex("/v1/message_flags/([^/]+)")

fun StubServer.chatOptionsRoutes(call: StubServer.Call): Pair<Int, Any>? {
    val chat = data.getAsJsonObject("chat") ?: return null
    val threads = chat.getAsJsonArray("threads").map { it.asJsonObject }
    /** The thread of the message [id] with the message, or null. */
    fun find(id: String): Pair<JsonObject, JsonObject>? = threads.firstNotNullOfOrNull { thread ->
        thread.getAsJsonArray("messages").map { it.asJsonObject }.firstOrNull { it.get("id").asString == id }?.let { thread to it }
    }
    fun body() = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull()
    fun text(body: JsonObject?, key: String) = body?.get(key)?.takeIf { it.isJsonPrimitive }?.asString
    val path = call.path
    val action = MESSAGE_ACTION.matchEntire(path)
    return when {
        call.method == "POST" && action != null -> {
            val (thread, message) = find(action.groupValues[1]) ?: return 404 to error("no message ${action.groupValues[1]}")
            val body = body()
            when (action.groupValues[2]) {
                "reply" -> {
                    val content = text(body, "content")
                    if (content.isNullOrBlank()) return 422 to error("content missing")
                    val messages = thread.getAsJsonArray("messages")
                    val reply = JsonObject().apply {
                        addProperty("id", "${thread.get("id").asString}-m${messages.size() + 1}")
                        addProperty("deliveryId", text(body, "deliveryId"))
                        addProperty("content", content)
                        addProperty("createdAt", java.time.Instant.now().toString())
                        addProperty("createdBy", chatUserId(call))
                        addProperty("replyTo", message.get("id").asString)
                    }
                    messages.add(reply)
                    201 to answer(thread, reply)
                }
                "translate" -> {
                    val language = call.query["lang"] ?: text(body, "language")
                    if (language.isNullOrBlank()) return 422 to error("language missing")
                    200 to JsonObject().apply {
                        addProperty("messageId", message.get("id").asString)
                        addProperty("content", "[$language] ${message.get("content").asString}")
                    }
                }
                else -> {
                    val reason = text(body, "reason").orEmpty()
                    val reasonType = body?.get("reasonType")?.takeIf { it.isJsonPrimitive }?.asInt
                    // The listed reasons (2 to 4) stand alone; "other" (5) needs its text.
                    if (reasonType !in 2..5 || (reasonType == 5 && reason.isBlank())) return 422 to error("reason missing")
                    message.addProperty("isFlagged", true)
                    message.add("flagDetails", JsonObject().apply {
                        addProperty("messageFlagId", "flag-${message.get("id").asString}")
                        addProperty("status", "MESSAGE_FLAG_STATUS_PENDING")
                        add("reportedBy", JsonObject().apply { addProperty("userId", chatUserId(call)) })
                        addProperty("reason", reason)
                        addProperty("reasonType", reasonType)
                    })
                    200 to JsonObject()
                }
            }
        }
        (call.method == "PUT" || call.method == "DELETE") && MESSAGE.matches(path) -> {
            val id = MESSAGE.matchEntire(path)!!.groupValues[1]
            val (thread, message) = find(id) ?: return 404 to error("no message $id")
            if (message.get("createdBy").asString != chatUserId(call)) return 403 to error("not your message")
            if (call.method == "DELETE") {
                thread.getAsJsonArray("messages").remove(message)
                return 200 to JsonObject()
            }
            val content = text(body(), "content")
            if (content.isNullOrBlank()) return 422 to error("content missing")
            message.addProperty("content", content)
            200 to answer(thread, message)
        }
        call.method == "DELETE" && MESSAGE_FLAG.matches(path) -> {
            val flagId = MESSAGE_FLAG.matchEntire(path)!!.groupValues[1]
            val message = threads.flatMap { it.getAsJsonArray("messages").map { m -> m.asJsonObject } }
                .firstOrNull { it.getAsJsonObject("flagDetails")?.get("messageFlagId")?.asString == flagId }
                ?: return 404 to error("no flag $flagId")
            message.addProperty("isFlagged", false)
            message.remove("flagDetails")
            200 to JsonObject()
        }
        else -> null
    }
}

/** A message of [thread] as the app reads it in an answer (its author is the signed-in user). */
private fun answer(thread: JsonObject, message: JsonObject) = JsonObject().apply {
    listOf("id", "deliveryId", "content", "createdAt").forEach { add(it, message.get(it)) }
    addProperty("chatThreadId", thread.get("id").asString)
}
