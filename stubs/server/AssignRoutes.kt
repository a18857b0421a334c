/*
 * Stand-in for the classes server's assessment calls (the app's AssessmentsAPI), which can't be
 * had here: each assessment's questions with their choices, and the answers a student saves or
 * turns in, kept in `data.assessments` and answered from the request.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

private val QUESTIONS = Regex("/v1/assessments/([^/]+)/questions")
private val ANSWERS = Regex("/v1/assessments/([^/]+)/answers")

/** The assessment calls; null for any other call. A call without a signed-in user's token is refused. */
fun StubServer.assignRoutes(call: StubServer.Call): Pair<Int, Any>? {
    val assessments = data.getAsJsonArray("assessments") ?: return null
    val match = (if (call.method == "GET") QUESTIONS else if (call.method == "POST") ANSWERS else null)
        ?.matchEntire(call.path) ?: return null
    if (call.headers["authorization"].orEmpty().removePrefix("Bearer ").isBlank()) return 401 to error("not signed in")
    val id = match.groupValues[1]
    val assessment = assessments.map { it.asJsonObject }.firstOrNull { it.get("id").asString == id }
        ?: return 404 to error("no assessment $id")
    val questions = assessment.getAsJsonArray("questions").map { it.asJsonObject }
    if (call.method == "GET") return 200 to assessment.getAsJsonArray("questions")
    if (assessment.get("status").asString == "submitted") return 409 to error("assessment $id is already turned in")
    val answers = runCatching { JsonParser.parseString(call.body).asJsonArray }.getOrNull()
        ?: return 400 to error("answers must be a list")
    for (answer in answers.map { it.asJsonObject }) {
        val question = questions.firstOrNull { it.get("id").asString == answer.get("id")?.asString }
            ?: return 422 to error("no question ${answer.get("id")} in assessment $id")
        val choiceIds = question.getAsJsonArray("choices").map { it.asJsonObject.get("id").asString }
        val chosen = answer.getAsJsonArray("choices")?.map { it.asJsonObject.get("id").asString }.orEmpty()
        if (chosen.any { it !in choiceIds }) return 422 to error("unknown choice for question ${question.get("id")}")
    }
    val saveOnly = call.query["save_only"] == "true"
    // A turned-in assessment needs every required question answered.
    if (!saveOnly) {
        val unanswered = questions.filter { q -> q.get("requiredAnswer").asBoolean }.filter { q ->
            val answer = answers.map { it.asJsonObject }.firstOrNull { it.get("id").asString == q.get("id").asString }
            answer == null || (answer.get("shortAnswer")?.takeIf { !it.isJsonNull }?.asString.isNullOrBlank() &&
                (answer.getAsJsonArray("choices")?.size() ?: 0) == 0)
        }
        if (unanswered.isNotEmpty()) return 422 to error("required questions unanswered: ${unanswered.map { it.get("id").asString }}")
    }
    assessment.add("answers", answers)
    assessment.addProperty("status", if (saveOnly) "saved" else "submitted")
    return 200 to JsonArray()
}
