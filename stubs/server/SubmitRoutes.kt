/*
 * Stand-in for the classes server's submission calls (the app's SubmitApi and SubmissionApi), which
 * can't be had here: a student's work on an assignment, saved as a draft or turned in, and the
 * turn-ins kept as the assignment's history, in `data.rooms.classwork`, answered from the request.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant

private val SUBMISSIONS = Regex("/v1/assignments/([^/]+)/submissions")
private val HISTORY = Regex("/v1/assignments/([^/]+)/submissions/history")

/**
 * The submission calls; null for any other call. No token: 401; an unknown assignment: 404; work
 * on an assignment already turned in: 409; an attachment that isn't this assignment's uploaded
 * file: 422; a turn-in with neither text nor files: 422.
 */
fun StubServer.submitRoutes(call: StubServer.Call): Pair<Int, Any>? {
    val match = (if (call.method == "POST") SUBMISSIONS.matchEntire(call.path) else if (call.method == "GET") HISTORY.matchEntire(call.path) else null)
        ?: return null
    if (call.headers["authorization"].orEmpty().removePrefix("Bearer ").isBlank()) return 401 to error("not signed in")
    val id = match.groupValues[1]
    val work = data.getAsJsonObject("rooms").getAsJsonArray("classwork").map { it.asJsonObject }.firstOrNull { it.get("id").asString == id }
        ?: return 404 to error("no assignment $id")
    val history = work.getAsJsonArray("history") ?: JsonArray().also { work.add("history", it) }
    if (call.method == "GET") return 200 to JsonObject().apply { add("histories", history) }
    if (work.get("status").asString != "created") return 409 to error("assignment $id is already turned in")
    val body = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull() ?: return 400 to error("body missing")
    val text = body.get("text")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
    val uploads = data.getAsJsonObject("chat").getAsJsonArray("attachments").map { it.asJsonObject }
    val files = JsonArray()
    for (attachmentId in body.getAsJsonArray("attachmentIds")?.map { it.asString }.orEmpty()) {
        val upload = uploads.firstOrNull { it.get("id").asString == attachmentId && it.get("scope").asString == "assignments" &&
            it.get("scopeId").asString == id && it.get("uploaded").asBoolean } ?: return 422 to error("no uploaded file $attachmentId for assignment $id")
        files.add(JsonObject().apply {
            addProperty("id", attachmentId)
            addProperty("fileName", upload.get("file_name").asString)
            addProperty("url", upload.get("public_url").asString)
            addProperty("mimeType", upload.get("mime_type").asString)
        })
    }
    val turnIn = body.get("turnIn")?.asBoolean ?: false
    if (turnIn && text.isBlank() && files.size() == 0) return 422 to error("nothing to turn in")
    work.add("submission", JsonObject().apply {
        addProperty("id", "s-$id")
        addProperty("text", text)
        add("attachments", files)
    })
    if (turnIn) {
        work.addProperty("status", "submitted")
        history.add(JsonObject().apply {
            addProperty("id", "h-$id-${history.size() + 1}")
            addProperty("status", "ASSIGNMENT_SUBMISSION_STATUS_SUBMITTED")
            addProperty("submittedAt", Instant.now().toString())
            add("submission", JsonObject().apply {
                addProperty("type", "text")
                addProperty("text", text)
                add("attachments", files)
            })
        })
    }
    return 200 to work
}
