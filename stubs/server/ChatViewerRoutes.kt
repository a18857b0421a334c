/*
 * Stand-in for the chat server's attachments, which can't be had here: the files attached to the
 * messages of a thread (each message's "messageAttachments" under "chat" in data.json), each
 * file's bytes, and their deletion. Every answer is computed from the request and that data.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

private val THREAD_ATTACHMENTS = Regex("/v1/chat_threads/([^/]+)/attachments")
private val ATTACHMENT_FILE = Regex("/chat_files/([^/]+)")

fun StubServer.chatViewerRoutes(call: StubServer.Call): Pair<Int, Any>? {
    val chat = data.getAsJsonObject("chat") ?: return null
    val messages = chat.getAsJsonArray("threads").flatMap { it.asJsonObject.getAsJsonArray("messages") }.map { it.asJsonObject }
    fun attachments(message: JsonObject) = message.getAsJsonArray("messageAttachments")?.map { it.asJsonObject }.orEmpty()
    return when {
        call.method == "GET" && THREAD_ATTACHMENTS.matches(call.path) -> {
            val id = THREAD_ATTACHMENTS.matchEntire(call.path)!!.groupValues[1]
            val thread = chat.getAsJsonArray("threads").map { it.asJsonObject }.firstOrNull { it.get("id").asString == id }
                ?: return 404 to error("no thread $id")
            200 to JsonArray().apply {
                thread.getAsJsonArray("messages").map { it.asJsonObject }.forEach { message -> attachments(message).forEach { add(attachmentJson(it)) } }
            }
        }
        call.method == "GET" && ATTACHMENT_FILE.matches(call.path) -> {
            val id = ATTACHMENT_FILE.matchEntire(call.path)!!.groupValues[1]
            messages.flatMap(::attachments).firstOrNull { it.get("id").asString == id }
                ?.let { 200 to it.get("content").asString.toByteArray() } ?: (404 to error("no attachment $id"))
        }
        // A sent message's attachments; any other (such as an upload not sent yet) is left to the other routes.
        call.method == "DELETE" && call.path == "/v1/attachments" && call.query["scope"] == "chat_threads" -> {
            val id = call.query["ids"] ?: return 422 to error("ids missing")
            val message = messages.firstOrNull { message -> attachments(message).any { it.get("id").asString == id } } ?: return null
            message.add("messageAttachments", JsonArray().apply { attachments(message).filter { it.get("id").asString != id }.forEach(::add) })
            200 to JsonObject()
        }
        else -> null
    }
}

/** An attachment as the server sends it, a file's address on this server (a link's as it is). */
fun StubServer.attachmentJson(attachment: JsonObject): JsonObject = attachment.deepCopy().apply {
    remove("content")
    val url = attachment.get("public_url")?.asString.orEmpty()
    addProperty("public_url", if (url.startsWith("http")) url else baseUrl + url)
    if (!has("isFlagged")) addProperty("isFlagged", false)
}
