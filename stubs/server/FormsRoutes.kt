/*
 * Stand-in for the school-site server's section calls of the dining, notifications, pages and
 * forms parts (the real server can't be had here): each answer is read from the section's data in
 * `data` (organizations → schools → customSections, formsV2...), and what the app sends is stored
 * there.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

private val SECTION_CALL = Regex("/v2/s/(\\d+)/(notifications|pages|menus|menus/disclaimer).json")
private val PAGE = Regex("/pages/(\\d+)/[^/]+")
private val LEGACY_FORM_CALL = Regex("/forms/(\\d+)(/submissions)?.json")
private val FORM_V2_CALL = Regex("/v2/forms/([^/]+)/(form_elements|submissions)")
private val EMAIL_CHECK_CALL = Regex("/email_validations(/verify)?")

/** The calls of the dining, notifications, pages and forms sections; null for any other call. */
fun StubServer.formsRoutes(call: StubServer.Call): Pair<Int, Any>? {
    FORM_V2_CALL.matchEntire(call.path)?.let { return formV2(call, it.groupValues[1], it.groupValues[2]) }
    EMAIL_CHECK_CALL.matchEntire(call.path)?.let { if (call.method == "POST") return emailCheck(call, it.groupValues[1].isNotEmpty()) }
    LEGACY_FORM_CALL.matchEntire(call.path)?.let { return legacyForm(call, it.groupValues[1].toLong(), it.groupValues[2].isNotEmpty()) }
    if (call.method != "GET") return null
    // The forms v2 of the organization: the request names no school.
    if (call.path == "/v2/forms") return 200 to (data.getAsJsonArray("formsV2") ?: JsonArray())
    PAGE.matchEntire(call.path)?.let { page ->
        val html = section(page.groupValues[1].toLong())?.getAsJsonArray("pages")?.map { it.asJsonObject }
            ?.firstOrNull { "/" + it.get("content").asString == call.path }?.get("html")?.asString
        return if (html == null) 404 to error("no page ${call.path}") else 200 to html
    }
    val match = SECTION_CALL.matchEntire(call.path) ?: return null
    val section = section(match.groupValues[1].toLong()) ?: return 404 to error("no section ${match.groupValues[1]}")
    return when (match.groupValues[2]) {
        "notifications" -> 200 to page(section.getAsJsonArray("notifications") ?: JsonArray(), "notifications", call)
        // The menus of the filter given (a section filter's id), or all; the page alone, as a list.
        "menus" -> 200 to page(JsonArray().apply {
            section.getAsJsonArray("menus")?.filter { menu ->
                call.query["filter"].let { it == null || menu.asJsonObject.get("filterId")?.asString == it }
            }?.forEach(::add)
        }, "menus", call).getAsJsonArray("menus")
        "menus/disclaimer" -> 200 to JsonObject().apply { add("text", section.get("disclaimer")) }
        // Each page's content is the address of its web page on this server.
        else -> 200 to JsonObject().apply {
            add("pages", JsonArray().apply {
                section.getAsJsonArray("pages")?.forEach { page ->
                    add(JsonObject().apply {
                        add("name", page.asJsonObject.get("name"))
                        addProperty("content", baseUrl + page.asJsonObject.get("content").asString)
                    })
                }
            })
        }
    }
}

/**
 * A v2 form's elements, as a JSON:API document of "form_elements", or a submission of its answers
 * ({"answers": [{"elementId", "values"}]}), kept under "formsV2Submissions". An unknown form is 404;
 * an answer to an unknown element, or a required element left without one, is 422; so is an answer
 * its element can't take (see [answerError]).
 */
private fun StubServer.formV2(call: StubServer.Call, formId: String, part: String): Pair<Int, Any> {
    val elements = data.getAsJsonObject("formsV2Elements").getAsJsonArray(formId)?.map { it.asJsonObject }
        ?: return 404 to error("no form $formId")
    if (part == "form_elements" && call.method == "GET") return 200 to JsonObject().apply {
        add("data", JsonArray().apply {
            elements.forEach { element ->
                add(JsonObject().apply {
                    addProperty("type", "form_elements")
                    add("id", element.get("id"))
                    add("attributes", element.deepCopy().apply { remove("id") })
                })
            }
        })
    }
    if (part != "submissions" || call.method != "POST") return 404 to error("no route ${call.method} ${call.path}")
    val answers = runCatching { JsonParser.parseString(call.body).asJsonObject.getAsJsonArray("answers").map { it.asJsonObject } }
        .getOrNull() ?: return 422 to error("answers missing")
    val ids = elements.map { it.get("id").asString }
    answers.firstOrNull { it.get("elementId")?.asString !in ids }?.let { return 422 to error("no element ${it.get("elementId")}") }
    elements.firstOrNull { element ->
        element.getAsJsonObject("config").get("requiredAnswer")?.asBoolean == true && answers.none { answer ->
            answer.get("elementId").asString == element.get("id").asString &&
                answer.getAsJsonArray("values")?.any { it.asString.isNotBlank() } == true
        }
    }?.let { return 422 to error("an answer to \"${it.get("title").asString}\" is required") }
    answers.firstNotNullOfOrNull { answer ->
        answerError(elements.first { it.get("id").asString == answer.get("elementId").asString }, answer.getAsJsonArray("values")?.map { it.asString }.orEmpty())
    }?.let { return 422 to error(it) }
    data.getAsJsonArray("formsV2Submissions").add(JsonObject().apply {
        addProperty("formId", formId)
        addProperty("studentId", call.query["student_id"].orEmpty())
        add("answers", JsonArray().apply { answers.forEach(::add) })
    })
    return 201 to JsonObject()
}

/**
 * Why [element] can't take [values], or null: an e-mail needs an "@", a phone number digits, a
 * choice one of the element's choice ids (a single choice one of them), a scale a point from 1 to
 * its upperBound, and a signature the e-mail that signed, checked by its code (see [emailCheck]),
 * and its date.
 */
private fun StubServer.answerError(element: JsonObject, values: List<String>): String? {
    val title = element.get("title").asString
    val config = element.getAsJsonObject("config")
    val choices = element.getAsJsonArray("elementChoices").map { it.asJsonObject.get("id").asString }
    return when (element.get("elementType").asString) {
        "email" -> "\"$title\" is not an e-mail address".takeIf { values.any { '@' !in it } }
        "phone" -> "\"$title\" is not a phone number".takeIf { values.any { v -> v.none { it.isDigit() } } }
        "single_choice", "multiple_choice" -> "\"$title\" has no such choice".takeIf { values.any { it !in choices } }
            ?: "\"$title\" takes one choice".takeIf { element.get("elementType").asString == "single_choice" && values.size > 1 }
        "scale" -> "\"$title\" is out of its scale".takeIf { values.any { (it.toIntOrNull() ?: 0) !in 1..config.get("upperBound").asInt } }
        "e_signature" -> "\"$title\" needs a checked e-mail and a date".takeIf {
            values.size != 2 || values[1].isBlank() || data.getAsJsonArray("emailValidations").none { check ->
                check.asJsonObject.get("email").asString == values[0] && check.asJsonObject.get("verified").asBoolean
            }
        }
        else -> null
    }
}

/**
 * The e-signature e-mail check ({"data": {"attributes": {"email", "response"}}}): a code sent to an
 * e-mail for a form (response: the form's uniqueId; the code "sent" is kept under
 * "emailValidations", where a test reads it), then that code checked (response: the code typed),
 * which marks the e-mail checked. No "@" in the e-mail or a wrong code is 422, an unknown form 404.
 */
private fun StubServer.emailCheck(call: StubServer.Call, verify: Boolean): Pair<Int, Any> {
    val attributes = runCatching { JsonParser.parseString(call.body).asJsonObject.getAsJsonObject("data").getAsJsonObject("attributes") }
        .getOrNull() ?: return 422 to error("email missing")
    val email = attributes.get("email")?.asString.orEmpty()
    val response = attributes.get("response")?.asString.orEmpty()
    val checks = data.getAsJsonArray("emailValidations")
    if (verify) {
        val check = checks.map { it.asJsonObject }.lastOrNull { it.get("email").asString == email }
        if (check == null || check.get("code").asString != response) return 422 to error("wrong code")
        check.addProperty("verified", true)
        return 200 to JsonObject()
    }
    if ('@' !in email) return 422 to error("not an e-mail address")
    if (data.getAsJsonArray("formsV2").none { it.asJsonObject.get("uniqueId")?.asString == response }) return 404 to error("no form $response")
    checks.add(JsonObject().apply {
        addProperty("email", email)
        addProperty("formUniqueId", response)
        addProperty("code", (100000 + checks.size() * 7919 % 900000).toString())
        addProperty("verified", false)
    })
    return 200 to JsonObject()
}

/**
 * A legacy form section's form (at the section's forms link), or a sending of its answers (a JSON
 * object of each field's name and value), kept under the section's "formSubmissions". An unknown
 * section is 404; a required field left empty, or a field the form doesn't have, is 422.
 */
private fun StubServer.legacyForm(call: StubServer.Call, sectionId: Long, submission: Boolean): Pair<Int, Any> {
    val form = section(sectionId)?.getAsJsonObject("form") ?: return 404 to error("no form section $sectionId")
    if (!submission && call.method == "GET") return 200 to JsonObject().apply { add("form", form) }
    if (!submission || call.method != "POST") return 404 to error("no route ${call.method} ${call.path}")
    val answers = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull() ?: return 422 to error("answers missing")
    val fields = form.getAsJsonArray("fields").map { it.asJsonObject }
    answers.keySet().firstOrNull { name -> fields.none { it.get("name").asString == name } }?.let { return 422 to error("no field $it") }
    fields.firstOrNull { field ->
        field.get("required")?.asBoolean == true && answers.get(field.get("name").asString).let { answer ->
            answer == null || answer.isJsonNull || (answer.isJsonArray && answer.asJsonArray.isEmpty) ||
                (answer.isJsonPrimitive && answer.asString.isBlank())
        }
    }?.let { return 422 to error("${it.get("label").asString} is required") }
    section(sectionId)!!.getAsJsonArray("formSubmissions").add(answers)
    return 200 to JsonObject()
}

/** One section of any school, by its id. */
private fun StubServer.section(id: Long): JsonObject? =
    data.getAsJsonArray("organizations").flatMap { it.asJsonObject.getAsJsonArray("schools") }
        .flatMap { it.asJsonObject.getAsJsonArray("customSections") ?: JsonArray() }
        .map { it.asJsonObject }.firstOrNull { it.get("id").asLong == id }

/** The page `page_no` (from 1) of `page_size` items, with the paging totals as "meta". */
private fun page(items: JsonArray, name: String, call: StubServer.Call): JsonObject {
    val size = call.query["page_size"]?.toIntOrNull()?.coerceAtLeast(1) ?: items.size().coerceAtLeast(1)
    val number = call.query["page_no"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
    return JsonObject().apply {
        add(name, JsonArray().apply { items.drop((number - 1) * size).take(size).forEach(::add) })
        add("meta", JsonObject().apply {
            addProperty("totalPages", (items.size() + size - 1) / size)
            addProperty("totalCount", items.size())
        })
    }
}
