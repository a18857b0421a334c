/*
 * Stand-in for the attachments service of the classes server and the storage behind its presigned
 * addresses, which can't be had here: attachments of chat threads (and submissions) are created
 * under "chat" -> "attachments" in the in-memory data until a message takes them, a file's bytes
 * are uploaded to its presigned address on this stand-in (refused past "maxUploadBytes"), links
 * are kept as they come, and attachments not sent yet are deleted. A message posted with
 * attachment ids carries them (messageAttachments, used by ChatRoutes).
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

private val UPLOAD = Regex("/uploads/([^/]+)")
private val SCOPES = setOf("chat_threads", "assignments")

fun StubServer.chatAttachRoutes(call: StubServer.Call): Pair<Int, Any>? {
    val chat = data.getAsJsonObject("chat") ?: return null
    val attachments = chat.getAsJsonArray("attachments") ?: JsonArray().also { chat.add("attachments", it) }
    fun attachment(id: String) = attachments.map { it.asJsonObject }.firstOrNull { it.get("id").asString == id }
    val path = call.path
    return when {
        call.method == "POST" && path == "/v1/attachments" -> {
            val body = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull()
                ?: return 400 to error("body missing")
            fun field(name: String) = body.get(name)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
            val scope = field("scope")
            if (scope !in SCOPES) return 422 to error("unknown scope $scope")
            val scopeId = field("scope_id")
            if (scope == "chat_threads" && scopeId.isNotEmpty() &&
                chat.getAsJsonArray("threads").none { it.asJsonObject.get("id").asString == scopeId }
            ) return 404 to error("no thread $scopeId")
            val url = field("url")
            if (url.isEmpty() && field("file_name").isBlank()) return 422 to error("file_name missing")
            if (url.isNotEmpty() && !url.startsWith("http://") && !url.startsWith("https://")) return 422 to error("not a web link: $url")
            val id = "att-${attachments.size() + 1}-${System.nanoTime() % 100000}"
            val created = JsonObject().apply {
                addProperty("id", id)
                addProperty("presigned_url", if (url.isEmpty()) "${baseUrl}uploads/$id" else "")
                addProperty("public_url", url.ifEmpty { "${baseUrl}uploads/$id" })
                addProperty("file_name", url.ifEmpty { field("file_name") })
                addProperty("mime_type", field("mime_type"))
                addProperty("isFlagged", false)
            }
            attachments.add(created.deepCopy().apply {
                addProperty("scope", scope)
                addProperty("scopeId", scopeId)
                // A link has nothing to upload.
                addProperty("uploaded", url.isNotEmpty())
            })
            201 to created
        }
        call.method == "PUT" && UPLOAD.matches(path) -> {
            val stored = attachment(UPLOAD.matchEntire(path)!!.groupValues[1]) ?: return 404 to error("no such upload address")
            val size = call.headers["content-length"]?.toLongOrNull() ?: call.body.toByteArray().size.toLong()
            val max = chat.get("maxUploadBytes")?.asLong ?: Long.MAX_VALUE
            if (size > max) return 413 to error("the file is larger than $max bytes")
            stored.addProperty("uploaded", true)
            stored.addProperty("content", call.body)
            200 to ""
        }
        call.method == "GET" && UPLOAD.matches(path) -> {
            val stored = attachment(UPLOAD.matchEntire(path)!!.groupValues[1])?.takeIf { it.get("uploaded").asBoolean }
                ?: return 404 to error("nothing uploaded here")
            200 to stored.get("content").asString.toByteArray()
        }
        call.method == "DELETE" && path == "/v1/attachments" -> {
            if (call.query["scope"] !in SCOPES) return 422 to error("unknown scope ${call.query["scope"]}")
            val ids = call.query["ids"].orEmpty().split(',').filter { it.isNotEmpty() }
            if (ids.isEmpty()) return 422 to error("ids missing")
            // An id not waiting to be sent is left to the other routes (a sent message's attachment).
            val found = ids.map { attachment(it) ?: return null }
            found.forEach { attachments.remove(it) }
            204 to ""
        }
        else -> null
    }
}

/**
 * The attachments of a message posted with [ids], as a message keeps them (a file's bytes and
 * its address under chat_files/, a link as it is), taken off the attachments not sent yet: null
 * with the reason when one is unknown or its file was never uploaded.
 */
fun messageAttachments(chat: JsonObject, ids: List<String>): Pair<JsonArray?, String?> {
    val pending = chat.getAsJsonArray("attachments") ?: JsonArray()
    val taken = ids.map { id ->
        val attachment = pending.map { it.asJsonObject }.firstOrNull { it.get("id").asString == id } ?: return null to "no attachment $id"
        if (!attachment.get("uploaded").asBoolean) return null to "attachment $id not uploaded"
        attachment
    }
    val carried = JsonArray()
    taken.forEach { attachment ->
        pending.remove(attachment)
        val id = attachment.get("id").asString
        carried.add(JsonObject().apply {
            listOf("id", "file_name", "mime_type").forEach { add(it, attachment.get(it)) }
            val isLink = attachment.get("presigned_url").asString.isEmpty()
            addProperty("public_url", if (isLink) attachment.get("public_url").asString else "chat_files/$id")
            addProperty("content", attachment.get("content")?.asString.orEmpty())
            addProperty("isFlagged", false)
        })
    }
    return carried to null
}
