/*
 * Stand-in for the classes server's class calls (the app's ClassesApi and BadgesApi), which can't
 * be had here: a guardian's wards with their classes, each class's settings and teachers, and the
 * unread badges of a class, kept in `data.rooms` and answered from the request.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

private val CLASS_SETTINGS = Regex("/v1/classes/([^/]+)/settings")

/** The classes calls; null for any other call. A call without a signed-in user's token is refused. */
fun StubServer.classesRoutes(call: StubServer.Call): Pair<Int, Any>? {
    val rooms = data.getAsJsonObject("rooms") ?: return null
    val classes = rooms.getAsJsonArray("classes").map { it.asJsonObject }
    val known = call.method == "GET" &&
        (call.path == "/v1/classes_teachers" || call.path == "/v1/badges" || CLASS_SETTINGS.matches(call.path))
    if (!known) return null
    if (call.headers["authorization"].orEmpty().removePrefix("Bearer ").isBlank()) return 401 to error("not signed in")
    return when {
        call.path == "/v1/classes_teachers" -> {
            // A guardian names the ward in a header; without one the classes are the user's own.
            val wardId = call.headers["lms-ward-id"].orEmpty()
            if (wardId.isNotEmpty() && rooms.getAsJsonArray("wards").none { it.asJsonObject.get("id").asString == wardId }) {
                return 404 to error("no ward $wardId")
            }
            val list = classes.filter { wardId.isEmpty() || it.getAsJsonArray("wards").any { w -> w.asString == wardId } }
                .sortedBy { it.get("className").asString }
            200 to JsonObject().apply { add("classes", JsonArray().apply { list.forEach { add(it) } }) }
        }
        call.path == "/v1/badges" -> {
            val id = call.query["id"].orEmpty()
            val unread = rooms.getAsJsonObject("badges")?.getAsJsonObject(call.query["scope"].orEmpty())
            200 to JsonObject().apply { unread?.get(id)?.let { add(id, it) } }
        }
        else -> {
            val id = CLASS_SETTINGS.matchEntire(call.path)!!.groupValues[1]
            val found = classes.firstOrNull { it.get("id").asString == id } ?: return 404 to error("no class $id")
            200 to JsonObject().apply { add("settings", found.get("settings")) }
        }
    }
}
