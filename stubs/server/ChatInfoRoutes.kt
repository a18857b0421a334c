/*
 * Stand-in for the chat server's thread information, which can't be had here: a thread's
 * members, whether the signed-in user follows it (kept in the thread's "followers" under "chat"),
 * and a message's details (its replies, the messages whose "replyTo" is its id, and those of it
 * and its replies that carry "messageAttachments"). An unknown thread or message is refused.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

private val THREAD_MEMBERS = Regex("/v1/chat_threads/([^/]+)/members")
private val THREAD_FOLLOW = Regex("/v1/chat_threads/([^/]+)/follow")
private val MESSAGE_DETAILS = Regex("/v1/messages/([^/]+)/details")

fun StubServer.chatInfoRoutes(call: StubServer.Call): Pair<Int, Any>? {
    val chat = data.getAsJsonObject("chat") ?: return null
    val threads = chat.getAsJsonArray("threads").map { it.asJsonObject }
    fun thread(id: String) = threads.firstOrNull { it.get("id").asString == id }
    fun participant(userId: String) =
        chat.getAsJsonArray("participants").map { it.asJsonObject }.first { it.get("userId").asString == userId }
    val path = call.path
    return when {
        call.method == "GET" && THREAD_MEMBERS.matches(path) -> {
            val thread = thread(THREAD_MEMBERS.matchEntire(path)!!.groupValues[1]) ?: return 404 to error("no thread")
            200 to JsonArray().apply { thread.getAsJsonArray("participants").forEach { add(participant(it.asString)) } }
        }
        THREAD_FOLLOW.matches(path) && (call.method == "GET" || call.method == "PUT") -> {
            val thread = thread(THREAD_FOLLOW.matchEntire(path)!!.groupValues[1]) ?: return 404 to error("no thread")
            val userId = chatUserId(call)!!
            val followers = thread.getAsJsonArray("followers") ?: JsonArray().also { thread.add("followers", it) }
            if (call.method == "PUT") {
                val follow = call.query["isFollowing"]?.toBooleanStrictOrNull() ?: return 422 to error("isFollowing missing")
                followers.remove(com.google.gson.JsonPrimitive(userId))
                if (follow) followers.add(userId)
            }
            200 to JsonObject().apply {
                addProperty("id", thread.get("id").asString)
                addProperty("isFollowing", followers.any { it.asString == userId })
            }
        }
        call.method == "GET" && MESSAGE_DETAILS.matches(path) -> {
            val id = MESSAGE_DETAILS.matchEntire(path)!!.groupValues[1]
            val thread = threads.firstOrNull { thread -> thread.getAsJsonArray("messages").any { it.asJsonObject.get("id").asString == id } }
                ?: return 404 to error("no message $id")
            val messages = thread.getAsJsonArray("messages").map { it.asJsonObject }
            val replies = messages.filter { it.get("replyTo")?.takeIf { reply -> reply.isJsonPrimitive }?.asString == id }
            fun json(message: JsonObject) = JsonObject().apply {
                addProperty("id", message.get("id").asString)
                add("deliveryId", message.get("deliveryId"))
                addProperty("chatThreadId", thread.get("id").asString)
                addProperty("content", message.get("content").asString)
                addProperty("status", 1)
                addProperty("createdAt", message.get("createdAt").asString)
                add("createdBy", participant(message.get("createdBy").asString))
                add("messageAttachments", message.getAsJsonArray("messageAttachments") ?: JsonArray())
            }
            200 to JsonObject().apply {
                add("replies", JsonArray().apply { replies.forEach { add(json(it)) } })
                add("attachments", JsonArray().apply {
                    (messages.filter { it.get("id").asString == id } + replies)
                        .filter { (it.getAsJsonArray("messageAttachments")?.size() ?: 0) > 0 }.forEach { add(json(it)) }
                })
            }
        }
        else -> null
    }
}
