/*
 * Stand-in for the classes server's assessment calls (the app's AssessmentsAPI), which can't be
 * had here: each assessment's questions with their choices, the answers a student saves or turns
 * in, and a graded one's results, kept in `data.assessments` and answered from the request.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

private val QUESTIONS = Regex("/v1/assessments/([^/]+)/questions")
private val ANSWERS = Regex("/v1/assessments/([^/]+)/answers")
private val RESULTS = Regex("/v1/assessments/([^/]+)/results")

/** The assessment calls; null for any other call. A call without a signed-in user's token is refused. */
fun StubServer.assignRoutes(call: StubServer.Call): Pair<Int, Any>? {
    val assessments = data.getAsJsonArray("assessments") ?: return null
    val match = (if (call.method == "GET") QUESTIONS.matchEntire(call.path) ?: RESULTS.matchEntire(call.path)
        else if (call.method == "POST") ANSWERS.matchEntire(call.path) else null) ?: return null
    if (call.headers["authorization"].orEmpty().removePrefix("Bearer ").isBlank()) return 401 to error("not signed in")
    val id = match.groupValues[1]
    val assessment = assessments.map { it.asJsonObject }.firstOrNull { it.get("id").asString == id }
        ?: return 404 to error("no assessment $id")
    val questions = assessment.getAsJsonArray("questions").map { it.asJsonObject }
    if (call.method == "GET" && RESULTS.matches(call.path)) return results(assessment)
    if (call.method == "GET") return 200 to assessment.getAsJsonArray("questions")
    if (assessment.get("status").asString in setOf("submitted", "graded")) return 409 to error("assessment $id is already turned in")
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

/**
 * A graded assessment's results: each question with the answer kept for it and the points it
 * earned (a choice question all its points when exactly its right choices were chosen, a short
 * answer the points its teacher gave, under `grades`), and their sum. Not graded yet: 409.
 */
private fun StubServer.results(assessment: JsonObject): Pair<Int, Any> {
    if (assessment.get("status").asString != "graded") return 409 to error("assessment ${assessment.get("id").asString} is not graded yet")
    val answers = assessment.getAsJsonArray("answers").map { it.asJsonObject }
    val grades = assessment.getAsJsonObject("grades") ?: JsonObject()
    var score = 0.0
    var total = 0.0
    val questions = JsonArray()
    for (question in assessment.getAsJsonArray("questions").map { it.asJsonObject.deepCopy() }) {
        val id = question.get("id").asString
        val answer = answers.firstOrNull { it.get("id").asString == id }
        val points = question.get("points").asString.toDouble()
        val chosen = answer?.getAsJsonArray("choices")?.map { it.asJsonObject.get("id").asString }?.toSet().orEmpty()
        val right = question.getAsJsonArray("choices").map { it.asJsonObject }.filter { it.get("isCorrectAnswer").asBoolean }.map { it.get("id").asString }.toSet()
        val earned = if (question.get("questionType").asString == "QUESTION_TYPE_SHORT_ANSWER") grades.get(id)?.asDouble ?: 0.0
            else if (chosen == right) points else 0.0
        score += earned
        total += points
        question.addProperty("earnedPoints", earned.toPoints())
        question.add("answer", answer)
        questions.add(question)
    }
    return 200 to JsonObject().apply {
        addProperty("title", assessment.get("title").asString)
        addProperty("score", score.toPoints())
        addProperty("totalPoints", total.toPoints())
        add("questions", questions)
    }
}

/** Whole points without a fraction ("2", not "2.0"). */
private fun Double.toPoints(): String = if (this % 1.0 == 0.0) toLong().toString() else toString()
