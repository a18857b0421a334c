/*
 * Stand-in for the school-site server's section calls of the dining, notifications, pages and
 * forms parts (the real server can't be had here): each answer is read from the section's data in
 * `data` (organizations → schools → customSections), and what the app sends is stored there.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

private val SECTION_CALL = Regex("/v2/s/(\\d+)/(notifications|pages|menus|menus/disclaimer).json")
private val PAGE = Regex("/pages/(\\d+)/[^/]+")

/** The calls of the dining, notifications, pages and forms sections; null for any other call. */
fun StubServer.formsRoutes(call: StubServer.Call): Pair<Int, Any>? {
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
