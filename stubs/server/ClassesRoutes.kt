/*
 * Stand-in for the classes server's class calls (the app's ClassesApi, BadgesApi and PostsApi),
 * which can't be had here: a guardian's wards (the user's `wards`) with their classes, each class's settings and
 * teachers (ClassInfoApi), the signed-in user's rooms (a guardian's wards, else the user's own, with the user's chat id and role), the unread badges of a class, each class's stream posts and classwork, an assignment (SubmitApi), kept in `data.rooms` and
 * answered from the request. A translation is a plain marking of the text with the language asked
 * for; no translation service is called.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

private val CLASS_SETTINGS = Regex("/v1/classes/([^/]+)/settings")
private val CLASS_POSTS = Regex("/v1/classes/([^/]+)/posts")
private val CLASS_INFO = Regex("/v1/classes/([^/]+)(/teachers)?")
private val TRANSLATE_POST = Regex("/v1/classes/([^/]+)/posts/([^/]+)/translate")
private val CLASSWORK = Regex("/v1/classes/([^/]+)/assignments")
private val ASSIGNMENT = Regex("/v1/assignments/([^/]+)")

/** The classes calls; null for any other call. A call without a signed-in user's token is refused. */
fun StubServer.classesRoutes(call: StubServer.Call): Pair<Int, Any>? {
    val rooms = data.getAsJsonObject("rooms") ?: return null
    val classes = rooms.getAsJsonArray("classes").map { it.asJsonObject }
    val known = call.method == "GET" &&
        (call.path == "/v1/rooms" || call.path == "/v1/classes_teachers" || call.path == "/v1/badges" || CLASS_SETTINGS.matches(call.path) || CLASS_POSTS.matches(call.path) || CLASSWORK.matches(call.path) || ASSIGNMENT.matches(call.path) || CLASS_INFO.matches(call.path)) ||
        call.method == "POST" && TRANSLATE_POST.matches(call.path)
    if (!known) return null
    if (call.headers["authorization"].orEmpty().removePrefix("Bearer ").isBlank()) return 401 to error("not signed in")
    return when {
        // The signed-in user's rooms, each with the user's chat id and role: a guardian's children
        // (the wards the user's record lists), else the user's own room.
        call.path == "/v1/rooms" -> {
            val user = signedInUser(call) ?: return 401 to error("not signed in")
            val own = user.getAsJsonArray("wards")?.map { it.asString }.orEmpty()
            val wards = rooms.getAsJsonArray("wards").map { it.asJsonObject }.filter { it.get("id").asString in own }
            200 to JsonArray().apply {
                wards.ifEmpty { listOf(JsonObject().apply { addProperty("id", chatUserId(call)) }) }.forEach { room ->
                    add(room.deepCopy().apply {
                        addProperty("userId", chatUserId(call))
                        addProperty("role", user.get("role").asString)
                    })
                }
            }
        }
        call.path == "/v1/classes_teachers" -> {
            // A guardian names the ward in a header; without one (or with the user's own room) the
            // classes are the user's own.
            val wardId = call.headers["lms-ward-id"].orEmpty().takeUnless { it == chatUserId(call) }.orEmpty()
            if (wardId.isNotEmpty() && rooms.getAsJsonArray("wards").none { it.asJsonObject.get("id").asString == wardId }) {
                return 404 to error("no ward $wardId")
            }
            // A signed-in user's own classes are those the auth service lists for the user.
            val own = signedInUser(call)?.getAsJsonArray("classes")?.map { it.asString }
            val list = classes.filter { if (wardId.isEmpty()) own == null || it.get("id").asString in own else it.getAsJsonArray("wards").any { w -> w.asString == wardId } }
                .sortedBy { it.get("className").asString }
            200 to JsonObject().apply { add("classes", JsonArray().apply { list.forEach { add(it) } }) }
        }
        call.path == "/v1/badges" -> {
            val id = call.query["id"].orEmpty()
            val unread = rooms.getAsJsonObject("badges")?.getAsJsonObject(call.query["scope"].orEmpty())
            200 to JsonObject().apply { unread?.get(id)?.let { add(id, it) } }
        }
        CLASS_POSTS.matches(call.path) -> {
            val id = CLASS_POSTS.matchEntire(call.path)!!.groupValues[1]
            if (classes.none { it.get("id").asString == id }) return 404 to error("no class $id")
            val kinds = when (call.query["filter"]) {
                "all_posts" -> setOf("announcement", "assignment", "assessment")
                "announcements" -> setOf("announcement")
                "classwork" -> setOf("assignment", "assessment")
                else -> return 422 to error("unknown filter ${call.query["filter"]}")
            }
            // Pages count from 1, newest first.
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val size = call.query["size"]?.toIntOrNull() ?: 20
            val posts = rooms.getAsJsonArray("posts").map { it.asJsonObject }
                .filter { it.get("class_id").asString == id && it.get("type").asString in kinds }
                .sortedByDescending { it.get("created_at").asString }
                .drop((page - 1) * size).take(size)
            // An assessment's post carries the assessment's status (open, saved, submitted, graded).
            val assessments = data.getAsJsonArray("assessments")?.map { it.asJsonObject }.orEmpty()
            200 to JsonObject().apply { add("posts", JsonArray().apply { posts.forEach { post ->
                add(post.deepCopy().apply { assessments.firstOrNull { it.get("id").asString == post.get("id").asString }?.let { add("status", it.get("status")) } })
            } }) }
        }
        CLASSWORK.matches(call.path) -> {
            val id = CLASSWORK.matchEntire(call.path)!!.groupValues[1]
            if (classes.none { it.get("id").asString == id }) return 404 to error("no class $id")
            // To do is work still in its created state; submitted is everything turned in since.
            val submitted = when (call.query["filter"]) {
                "created" -> false
                "submitted" -> true
                else -> return 422 to error("unknown filter ${call.query["filter"]}")
            }
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val work = rooms.getAsJsonArray("classwork").map { it.asJsonObject }
                .filter { it.get("class_id").asString == id && (it.get("status").asString != "created") == submitted }
                .sortedByDescending { it.get("created_at").asString }
                .drop((page - 1) * 20).take(20)
            200 to JsonObject().apply { add("assignments", JsonArray().apply { work.forEach { add(it) } }) }
        }
        ASSIGNMENT.matches(call.path) -> {
            val id = ASSIGNMENT.matchEntire(call.path)!!.groupValues[1]
            val work = rooms.getAsJsonArray("classwork").map { it.asJsonObject }.firstOrNull { it.get("id").asString == id }
                ?: return 404 to error("no assignment $id")
            // The class's owner, its first teacher, is the assignment's teacher.
            val teacher = classes.firstOrNull { it.get("id").asString == work.get("class_id").asString }?.getAsJsonArray("teachers")?.firstOrNull()
            200 to work.deepCopy().apply { teacher?.let { add("teacher", it) } }
        }
        CLASS_INFO.matches(call.path) -> {
            val (id, teachersOnly) = CLASS_INFO.matchEntire(call.path)!!.destructured
            val found = classes.firstOrNull { it.get("id").asString == id } ?: return 404 to error("no class $id")
            val teachers = found.getAsJsonArray("teachers")
            // The class's owner is its first teacher.
            200 to JsonObject().apply {
                if (teachersOnly.isEmpty()) add("owner", teachers.firstOrNull()) else add("teachers", teachers)
            }
        }
        TRANSLATE_POST.matches(call.path) -> {
            val (classId, postId) = TRANSLATE_POST.matchEntire(call.path)!!.destructured
            val post = rooms.getAsJsonArray("posts").map { it.asJsonObject }
                .firstOrNull { it.get("class_id").asString == classId && it.get("id").asString == postId }
                ?: return 404 to error("no post $postId")
            if (post.get("type").asString != call.query["type"]) return 422 to error("post $postId is no ${call.query["type"]}")
            val language = call.headers["accept-language"]?.substringBefore(',')?.substringBefore('-')?.ifEmpty { null } ?: "es"
            200 to JsonObject().apply {
                addProperty("streamId", postId)
                addProperty("title", "[$language] " + post.get("title").asString)
                addProperty("content", "[$language] " + post.get("content").asString)
            }
        }
        else -> {
            val id = CLASS_SETTINGS.matchEntire(call.path)!!.groupValues[1]
            val found = classes.firstOrNull { it.get("id").asString == id } ?: return 404 to error("no class $id")
            200 to JsonObject().apply { add("settings", found.get("settings")) }
        }
    }
}
