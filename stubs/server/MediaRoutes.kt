/*
 * Stand-in for the school-site server's media sections (news, events, athletics, staff, the live
 * feed and the combined feed) and the photos their articles name: answers computed from the sections in data.json, paged as the app
 * asks. An unknown section, or one without the feature asked for, is refused.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.util.zip.CRC32
import java.util.zip.Deflater

private val SECTION_CALL = Regex("/v2/s/(\\d+)/([a-z_]+)\\.json")
private val PHOTO = Regex("/images/([a-z0-9_]+)\\.png")

fun StubServer.mediaRoutes(call: StubServer.Call): Pair<Int, Any>? {
    PHOTO.matchEntire(call.path)?.let { return 200 to photo(it.groupValues[1]) }
    val match = SECTION_CALL.matchEntire(call.path) ?: return null
    if (call.method != "GET") return null
    val (sectionId, kind) = match.destructured
    val feature = when (kind) {
        "news", "staff", "events", "feed" -> kind
        "live_feeds" -> "live_feed"
        "calendar" -> "events"
        "scores_schedules" -> "athletics"
        else -> return null
    }
    val section = section(sectionId.toLong())
    if (section == null || section.getAsJsonArray("features")?.any { it.asString == feature } != true) {
        return 404 to error("no $feature section $sectionId")
    }
    return when (kind) {
        "staff" -> 200 to staff(call, items(section, "staff"))
        "scores_schedules" -> 200 to page(call, "scoresSchedules", items(section, "scoresSchedules").filter { game ->
            // Scores are the games played (with a score), the schedule those still to come.
            val played = game.get("homeScore").asString.isNotEmpty()
            (call.query["filter"] != "scores" || played) && (call.query["filter"] != "schedules" || !played) &&
                (call.query["team"] == null || game.get("team").asString in call.query["team"]!!.split(','))
        })
        "calendar" -> 200 to JsonObject().apply {
            add("days", JsonArray().apply {
                items(section, "events").map { it.get("date").asString }.distinct()
                    .filter { it.startsWith(call.query["month"] ?: return 400 to error("month missing")) }.forEach { add(it) }
            })
        }
        "events" -> 200 to page(call, "events", items(section, "events").filter { event ->
            (call.query["filter"] == null || event.get("filter")?.takeIf { !it.isJsonNull }?.asString == call.query["filter"]) &&
                (call.query["date"] == null || event.get("date").asString == day(call.query["date"]!!.toLong()))
        })
        "live_feeds" -> 200 to page(call, "posts", items(section, "posts"))
        "feed" -> feed(section, call.query["filter"])?.let { 200 to page(call, "items", it) } ?: (422 to error("no filter ${call.query["filter"]}"))
        else -> 200 to page(call, "articles", items(section, "articles"))
    }
}

/**
 * The combined feed of [feed]'s school: the articles of its news sections and the posts of its
 * live feeds, section by section, each under "article" or "post"; a [filter] (one of the feed's
 * section filters, which name those sections) keeps one section's. Null for a filter it hasn't.
 */
private fun StubServer.feed(feed: JsonObject, filter: String?): List<JsonObject>? {
    if (filter != null && feed.getAsJsonArray("sectionFilters").none { it.asJsonObject.get("id").asString == filter }) return null
    val sections = data.getAsJsonArray("organizations").flatMap { it.asJsonObject.getAsJsonArray("schools") }
        .map { it.asJsonObject.getAsJsonArray("customSections") }.first { feed in it }.map { it.asJsonObject }
    return sections.filter { filter == null || it.get("id").asString == filter }.flatMap { section ->
        val features = section.getAsJsonArray("features").map { it.asString }
        items(section, "articles").filter { "news" in features }.map { JsonObject().apply { add("article", it) } } +
            items(section, "posts").filter { "live_feed" in features }.map { JsonObject().apply { add("post", it) } }
    }
}

/** The staff whose name or title holds "search", in "department", with every department. */
private fun staff(call: StubServer.Call, members: List<JsonObject>): JsonObject {
    val search = call.query["search"].orEmpty()
    val department = call.query["department"]
    return page(call, "staff", members.filter { member ->
        listOf("name", "title").any { member.get(it).asString.contains(search, ignoreCase = true) } &&
            (department == null || member.get("department").asString == department)
    }).apply {
        add("departments", JsonArray().apply { members.map { it.get("department").asString }.distinct().sorted().forEach { add(it) } })
    }
}

/** The UTC day (yyyy-MM-dd) of [millis]. */
private fun day(millis: Long) = java.time.Instant.ofEpochMilli(millis).toString().substring(0, 10)

/** The section of any school with [id]. */
private fun StubServer.section(id: Long): JsonObject? =
    data.getAsJsonArray("organizations").flatMap { it.asJsonObject.getAsJsonArray("schools") }
        .flatMap { it.asJsonObject.getAsJsonArray("customSections") ?: JsonArray() }
        .map { it.asJsonObject }.firstOrNull { it.get("id").asLong == id }

/** The section's [key] items, with each photo path made an address on this server. */
private fun StubServer.items(section: JsonObject, key: String): List<JsonObject> =
    (section.getAsJsonArray(key) ?: JsonArray()).map { item ->
        item.asJsonObject.deepCopy().apply {
            entrySet().toList().forEach { (name, value) ->
                if (name == "cover_image" && value.isJsonPrimitive) addProperty(name, photoUrl(value.asString))
                if (name == "gallery_images" && value.isJsonArray) {
                    add(name, JsonArray().apply { value.asJsonArray.forEach { add(photoUrl(it.asString)) } })
                }
            }
        }
    }

private fun StubServer.photoUrl(path: String) = if (path.startsWith("http")) path else baseUrl + path

/** Page page_no (from 1) of page_size [items] under [key], with the paging totals as "meta". */
private fun page(call: StubServer.Call, key: String, items: List<JsonElement>): JsonObject {
    val size = call.query["page_size"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
    val number = call.query["page_no"]?.toIntOrNull()?.takeIf { it > 0 } ?: 1
    return JsonObject().apply {
        add(key, JsonArray().apply { items.drop((number - 1) * size).take(size).forEach { add(it) } })
        add("meta", JsonObject().apply {
            addProperty("totalPages", maxOf(1, (items.size + size - 1) / size))
            addProperty("totalCount", items.size)
        })
    }
}

/** A 64-pixel square PNG of one colour, picked from the photo's name. */
private fun photo(name: String): ByteArray {
    val rgb = intArrayOf(0x3F51B5, 0x2E7D32, 0xC62828, 0xF9A825)[Math.floorMod(name.hashCode(), 4)]
    val row = ByteArray(1 + 64 * 3).also { for (x in 0 until 64) { it[1 + x * 3] = (rgb shr 16).toByte(); it[2 + x * 3] = (rgb shr 8).toByte(); it[3 + x * 3] = rgb.toByte() } }
    val raw = ByteArrayOutputStream().apply { repeat(64) { write(row) } }.toByteArray()
    val deflater = Deflater().apply { setInput(raw); finish() }
    val packed = ByteArrayOutputStream().apply { val buf = ByteArray(4096); while (!deflater.finished()) write(buf, 0, deflater.deflate(buf)) }.toByteArray()
    val out = ByteArrayOutputStream()
    out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
    fun chunk(type: String, body: ByteArray) {
        out.write(java.nio.ByteBuffer.allocate(4).putInt(body.size).array())
        val typed = type.toByteArray() + body
        out.write(typed)
        out.write(java.nio.ByteBuffer.allocate(4).putInt(CRC32().apply { update(typed) }.value.toInt()).array())
    }
    chunk("IHDR", java.nio.ByteBuffer.allocate(13).putInt(64).putInt(64).put(8).put(2).put(0).put(0).put(0).array())
    chunk("IDAT", packed)
    chunk("IEND", ByteArray(0))
    return out.toByteArray()
}
