/*
 * Stand-in for the behaviour (PBIS) service's calls (the app's BehaviorApi), which can't be had
 * here: each class's incentives and, per student, the awards given and the notes written, kept in
 * `data.behavior` by class id. A student's points and incentive counts are summed from the awards.
 * The app's class session carries no student id, so an empty student segment stands for the
 * signed-in user's own record: the ward its guardian names in the lms-ward-id header, else the
 * class's first student.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

private val BEHAVIORS = Regex("/v1/classes/([^/]+)/behaviors(?:/([^/]*))?/(incentives|notes)")

/** The behaviour calls; null for any other call. A call without a signed-in user's token is refused. */
fun StubServer.behaviorRoutes(call: StubServer.Call): Pair<Int, Any>? {
    val match = BEHAVIORS.matchEntire(call.path)?.takeIf { call.method == "GET" } ?: return null
    val (classId, studentId, kind) = match.destructured
    if (call.headers["authorization"].orEmpty().removePrefix("Bearer ").isBlank()) return 401 to error("not signed in")
    val behavior = data.getAsJsonObject("behavior").getAsJsonObject(classId) ?: return 404 to error("no class $classId")
    val incentives = behavior.getAsJsonArray("incentives").map { it.asJsonObject }
    // The class-wide call has no student segment at all.
    if (match.groups[2] == null) {
        if (kind != "incentives") return 404 to error("no class notes")
        return 200 to JsonObject().apply { add("incentives", JsonArray().apply { incentives.forEach { add(it) } }) }
    }
    val students = behavior.getAsJsonArray("students").map { it.asJsonObject }
    val wanted = studentId.ifEmpty { call.headers["lms-ward-id"].orEmpty() }
    val student = (if (wanted.isEmpty()) students.firstOrNull() else students.firstOrNull { it.get("id").asString == wanted })
        ?: return 404 to error("no student $wanted in class $classId")
    if (kind == "notes") return 200 to JsonObject().apply { add("notes", student.getAsJsonArray("notes")) }
    val awards = student.getAsJsonArray("activityLogs").map { it.asJsonObject }
    return 200 to JsonObject().apply {
        add("student", JsonObject().apply {
            listOf("id", "name", "avatarUrl").forEach { add(it, student.get(it)) }
            addProperty("points", awards.sumOf { it.get("points").asInt })
        })
        add("incentives", JsonArray().apply {
            awards.groupBy { it.get("incentiveName").asString }.forEach { (name, given) ->
                val incentive = incentives.firstOrNull { it.get("name").asString == name } ?: return@forEach
                add(incentive.deepCopy().apply { addProperty("count", given.size) })
            }
        })
        add("activityLogs", JsonArray().apply { awards.forEach { add(it) } })
    }
}
