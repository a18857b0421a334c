/*
 * Stand-in for the behaviour (PBIS) service's calls (the app's BehaviorApi), which can't be had
 * here: each class's incentives and, per student, the awards given and the notes written, kept in
 * `data.behavior` by class id. A student's points and incentive counts are summed from the awards.
 * A student's record is asked for by the student's id (a ward's, or a student's own room's, which is
 * the student's chat id): a call that names no student, or one the signed-in user may not see (not
 * the user nor one of the user's `wards`), is refused.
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
    if (studentId.isEmpty()) return 404 to error("no student named")
    if (studentId != chatUserId(call) && signedInUser(call)?.getAsJsonArray("wards")?.any { it.asString == studentId } != true) {
        return 403 to error("student $studentId is not yours")
    }
    val student = students.firstOrNull { it.get("id").asString == studentId } ?: return 404 to error("no student $studentId in class $classId")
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
