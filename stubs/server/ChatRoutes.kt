/*
 * Stand-in for the chat server, which can't be had here: a class's message threads, their
 * messages and participants, kept in the in-memory data under "chat" (seeded from data.json).
 * Threads are listed per class, found by their members, created and written to; every answer is
 * computed from the request and that data, as the user of the bearer token (a participant with the
 * user's e-mail); without one, 401.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

private val CLASS_THREADS = Regex("/v1/classes/([^/]+)/chat_threads")
private val THREAD = Regex("/v1/chat_threads/([^/]+)")
private val THREAD_MESSAGES = Regex("/v1/chat_threads/([^/]+)/messages")
private const val PAGE_SIZE = 20

/** The subscription socket of each running stand-in server, opened on the app's first `query` call; its commands are among the requests, as "SOCKET type". */
private val sockets = java.util.WeakHashMap<StubServer, ChatSocket>()

private fun StubServer.socket(): ChatSocket = synchronized(sockets) { sockets.getOrPut(this) { ChatSocket { synchronized(requests) { requests += "SOCKET $it" } }.start() } }

private val CHAT_CALLS = Regex("/v1/(chat_threads|messages|message_flags)(/.*)?|/v1/classes/[^/]+/(chat_threads|chat_participants)")

/** The chat's id of the signed-in user (the participant with the user's e-mail), or null. */
fun StubServer.chatUserId(call: StubServer.Call): String? {
    val email = signedInUser(call)?.get("email")?.asString ?: return null
    return data.getAsJsonObject("chat")?.getAsJsonArray("participants")?.map { it.asJsonObject }
        ?.firstOrNull { it.get("email").asString.equals(email, true) }?.get("userId")?.asString
}

/** The chat's calls answer a signed-in user only (the socket and the files aside). */
fun StubServer.chatSignInRoutes(call: StubServer.Call): Pair<Int, Any>? =
    if (CHAT_CALLS.matches(call.path) && chatUserId(call) == null) 401 to error("not signed in") else null

fun StubServer.chatRoutes(call: StubServer.Call): Pair<Int, Any>? {
    val chat = data.getAsJsonObject("chat") ?: return null
    val threads = chat.getAsJsonArray("threads")
    fun thread(id: String) = threads.map { it.asJsonObject }.firstOrNull { it.get("id").asString == id }
    val path = call.path
    val me = chatUserId(call).orEmpty()
    return when {
        call.method == "GET" && path == "/query" ->
            307 to java.net.URI(socket().url + call.query.entries.joinToString("&", "?") { "${it.key}=${it.value}" })
        call.method == "GET" && CLASS_THREADS.matches(path) -> {
            val classId = CLASS_THREADS.matchEntire(path)!!.groupValues[1]
            if (chat.getAsJsonArray("classes").none { it.asString == classId }) return 404 to error("no class $classId")
            val page = call.query["page"]?.toIntOrNull() ?: 1
            if (page < 1) return 400 to error("page $page")
            val ofClass = threads.map { it.asJsonObject }
                .filter { it.get("classId").asString == classId && it.getAsJsonArray("participants").any { p -> p.asString == me } }
            val pages = (ofClass.size + PAGE_SIZE - 1) / PAGE_SIZE
            200 to JsonObject().apply {
                add("chatThreads", JsonArray().apply {
                    ofClass.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach { add(threadJson(chat, it)) }
                })
                addProperty("nextPageToken", if (page < pages) (page + 1).toString() else null)
                addProperty("previousPageToken", if (page > 1) (page - 1).toString() else null)
                add("pageInfo", JsonObject().apply {
                    addProperty("totalItems", ofClass.size)
                    addProperty("totalPages", pages)
                })
            }
        }
        call.method == "GET" && THREAD_MESSAGES.matches(path) -> {
            val thread = thread(THREAD_MESSAGES.matchEntire(path)!!.groupValues[1])
                ?: return 404 to error("no thread")
            // direction=before&timestamp=<ms>: the page of the latest messages written before that time
            val before = call.query["timestamp"]?.toLongOrNull()?.takeIf { call.query["direction"] == "before" }
            val messages = thread.getAsJsonArray("messages").map { it.asJsonObject }
                .filter { before == null || java.time.Instant.parse(it.get("createdAt").asString).toEpochMilli() < before }
            200 to JsonObject().apply {
                add("messages", JsonArray().apply { messages.takeLast(PAGE_SIZE).forEach { add(messageJson(chat, thread, it)) } })
                add("participants", participantsJson(chat, thread))
            }
        }
        call.method == "POST" && THREAD_MESSAGES.matches(path) -> {
            val thread = thread(THREAD_MESSAGES.matchEntire(path)!!.groupValues[1])
                ?: return 404 to error("no thread")
            val body = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull()
            val content = body?.get("content")?.takeIf { it.isJsonPrimitive }?.asString
            // Attachments (ChatAttachRoutes): known and uploaded, and then the text may be blank.
            val ids = body?.getAsJsonArray("attachmentIds")?.map { it.asString }.orEmpty()
            val (attached, refused) = messageAttachments(chat, ids)
            if (attached == null) return 404 to error(refused!!)
            if (content.isNullOrBlank() && attached.isEmpty) return 422 to error("content missing")
            val posted = postMessage(thread, me, content.orEmpty(), body!!.get("deliveryId")?.takeIf { it.isJsonPrimitive }?.asString)
            posted.add("messageAttachments", attached)
            // What the message is about (a behaviour note answered as a message) stays with it.
            body.get("association")?.takeIf { it.isJsonObject }?.let { posted.add("association", it) }
            val message = messageJson(chat, thread, posted)
            socket().publish(thread.get("id").asString, 1, JsonObject().apply { addProperty("payload", message.toString()) }.toString())
            201 to message
        }
        call.method == "GET" && THREAD.matches(path) ->
            thread(THREAD.matchEntire(path)!!.groupValues[1])?.let { 200 to threadJson(chat, it) }
                ?: (404 to error("no thread"))
        call.method == "POST" && path == "/v1/chat_threads/find" -> {
            val users = runCatching { JsonParser.parseString(call.body).asJsonArray }.getOrNull()
                ?: return 400 to error("users missing")
            val members = users.mapNotNull { user -> user.asJsonObject.get("userId")?.takeIf { it.isJsonPrimitive }?.asString }.toSet() + me
            val sectionId = call.query["sectionId"]
            threads.map { it.asJsonObject }.firstOrNull { thread ->
                (sectionId == null || thread.get("classId").asString == sectionId) &&
                    thread.getAsJsonArray("participants").map { it.asString }.toSet() == members
            }?.let { 200 to threadJson(chat, it) } ?: (404 to error("no thread between $members"))
        }
        call.method == "POST" && path == "/v1/chat_threads" -> {
            val body = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull()
            val ids = body?.getAsJsonArray("participantIDs")?.map { it.asString }.orEmpty()
            val content = body?.get("content")?.takeIf { it.isJsonPrimitive }?.asString
            // A new conversation is created empty, its first message sent to it next.
            if (ids.isEmpty()) return 422 to error("participants missing")
            val known = chat.getAsJsonArray("participants").map { it.asJsonObject.get("userId").asString }
            ids.firstOrNull { it !in known }?.let { return 404 to error("no user $it") }
            val thread = JsonObject().apply {
                addProperty("id", "t${threads.size() + 1}")
                addProperty("classId", chat.getAsJsonArray("classes").first().asString)
                addProperty("title", "")
                addProperty("threadType", "direct")
                add("participants", JsonArray().apply { (ids + me).distinct().forEach { add(it) } })
                add("messages", JsonArray())
            }
            threads.add(thread)
            if (!content.isNullOrBlank()) postMessage(thread, me, content, null)
            201 to threadJson(chat, thread)
        }
        call.method == "POST" && path == "/v1/chat_threads/read" -> {
            val id = runCatching { JsonParser.parseString(call.body).asJsonObject.get("chatThreadId").asString }.getOrNull()
            val thread = id?.let { thread(it) } ?: return 404 to error("no thread $id")
            val readAt = java.time.Instant.now().toString()
            thread.addProperty("readAt", readAt)
            val receipt = JsonObject().apply {
                addProperty("threadId", id)
                addProperty("userId", me)
                addProperty("lastMessageReadAt", readAt)
            }
            socket().publish(thread.get("classId").asString, 2, JsonObject().apply { addProperty("payload", receipt.toString()) }.toString())
            200 to JsonObject()
        }
        else -> null
    }
}

/** Adds a message from the signed-in user [by] to [thread]. */
private fun postMessage(thread: JsonObject, by: String, content: String, deliveryId: String?): JsonObject {
    val messages = thread.getAsJsonArray("messages")
    val message = JsonObject().apply {
        addProperty("id", "${thread.get("id").asString}-m${messages.size() + 1}")
        addProperty("deliveryId", deliveryId)
        addProperty("content", content)
        addProperty("createdAt", java.time.Instant.now().toString())
        addProperty("createdBy", by)
    }
    messages.add(message)
    return message
}

private fun participant(chat: JsonObject, userId: String): JsonObject =
    chat.getAsJsonArray("participants").map { it.asJsonObject }.first { it.get("userId").asString == userId }

private fun participantsJson(chat: JsonObject, thread: JsonObject): JsonArray =
    JsonArray().apply { thread.getAsJsonArray("participants").forEach { add(participant(chat, it.asString)) } }

private fun StubServer.messageJson(chat: JsonObject, thread: JsonObject, message: JsonObject): JsonElement = JsonObject().apply {
    addProperty("id", message.get("id").asString)
    add("deliveryId", message.get("deliveryId"))
    addProperty("chatThreadId", thread.get("id").asString)
    addProperty("content", message.get("content").asString)
    addProperty("status", 1)
    addProperty("createdAt", message.get("createdAt").asString)
    add("createdBy", participant(chat, message.get("createdBy").asString))
    add("messageAttachments", JsonArray().apply { message.getAsJsonArray("messageAttachments")?.forEach { add(attachmentJson(it.asJsonObject)) } })
    addProperty("isFlagged", message.get("isFlagged")?.asBoolean ?: false)
    message.get("flagDetails")?.let { add("flagDetails", it) }
    addProperty("messageType", "text")
    message.get("association")?.let { add("association", it) }
}

private fun threadJson(chat: JsonObject, thread: JsonObject): JsonElement = JsonObject().apply {
    val messages = thread.getAsJsonArray("messages")
    addProperty("id", thread.get("id").asString)
    addProperty("classId", thread.get("classId").asString)
    addProperty("channel", "chat")
    addProperty("title", thread.get("title").asString)
    addProperty("attachmentCount", "0")
    addProperty("threadType", thread.get("threadType").asString)
    addProperty("unreadMessages", if (thread.has("readAt")) 0 else messages.size())
    addProperty("flaggedMessageCount", 0)
    if (messages.size() > 0) {
        val last = messages.last().asJsonObject
        add("lastMessageSent", JsonObject().apply {
            addProperty("content", last.get("content").asString)
            addProperty("createdAt", last.get("createdAt").asString)
            addProperty("isFlagged", false)
            add("createdBy", participant(chat, last.get("createdBy").asString))
        })
    }
    add("participants", participantsJson(chat, thread))
}
