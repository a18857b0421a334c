/*
 * Stand-in for the documents (files) service, which can't be had here: the folder tree and the
 * documents of `documents` in data.json, read by folder, searched by name, renamed and deleted, and
 * each document's file served from here.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

private val DIRECTORY = Regex("/files-api/directories/(\\d+)")
private val SEARCH = Regex("/files-api/directories/(\\d+)/search")
private val DOCUMENT = Regex("/files-api/documents/(\\d+)")
private val FILE = Regex("/files-api/files/(\\d+)")

fun StubServer.documentsRoutes(call: StubServer.Call): Pair<Int, Any>? {
    if (!call.path.startsWith("/files-api/")) return null
    val tree = data.getAsJsonObject("documents")
    val folders = tree.getAsJsonArray("folders").map { it.asJsonObject }
    val documents = tree.getAsJsonArray("documents").map { it.asJsonObject }
    fun folder(id: Long) = folders.firstOrNull { it.get("id").asLong == id }
    fun document(id: Long) = documents.firstOrNull { it.get("id").asLong == id }
    fun documentJson(document: JsonObject) = document.deepCopy().apply {
        remove("folderId")
        addProperty("url", "${baseUrl}files-api/files/${get("id").asLong}")
        addProperty("path", pathOf(folders, document.get("folderId").asLong))
    }
    fun directoryJson(folder: JsonObject, docs: List<JsonObject>, subfolders: List<JsonObject>): JsonObject = JsonObject().apply {
        addProperty("id", folder.get("id").asLong)
        addProperty("name", folder.get("name").asString)
        add("documents", JsonArray().apply { docs.forEach { add(documentJson(it)) } })
        add("folders", JsonArray().apply { subfolders.forEach { add(directoryJson(it, emptyList(), emptyList())) } })
    }
    fun contents(folder: JsonObject): JsonObject {
        val id = folder.get("id").asLong
        return directoryJson(folder, documents.filter { it.get("folderId").asLong == id },
            folders.filter { !it.get("parentId").isJsonNull && it.get("parentId").asLong == id })
    }
    if (call.method == "PATCH" || call.method == "DELETE") {
        val id = DOCUMENT.matchEntire(call.path)?.groupValues?.get(1)?.toLong() ?: return null
        val document = document(id) ?: return 404 to error("no document $id")
        if (call.method == "DELETE") {
            tree.getAsJsonArray("documents").remove(document)
            return 200 to documentJson(document)
        }
        val name = runCatching { JsonParser.parseString(call.body).asJsonObject.get("name")?.asString }.getOrNull()
        if (name.isNullOrBlank()) return 422 to error("name is required")
        document.addProperty("name", name)
        return 200 to documentJson(document)
    }
    if (call.method != "GET") return null
    SEARCH.matchEntire(call.path)?.let { match ->
        val folder = folder(match.groupValues[1].toLong()) ?: return 404 to error("no folder ${match.groupValues[1]}")
        val query = call.query["q"]?.takeIf { it.isNotBlank() } ?: return 400 to error("q is required")
        val below = descendants(folders, folder.get("id").asLong)
        fun matches(item: JsonObject) = item.get("name").asString.contains(query, ignoreCase = true)
        return 200 to directoryJson(folder, documents.filter { it.get("folderId").asLong in below && matches(it) },
            folders.filter { it.get("id").asLong in below && it.get("id").asLong != folder.get("id").asLong && matches(it) })
    }
    DIRECTORY.matchEntire(call.path)?.let { match ->
        val folder = folder(match.groupValues[1].toLong()) ?: return 404 to error("no folder ${match.groupValues[1]}")
        return 200 to contents(folder)
    }
    if (call.path == "/files-api/directories") {
        val classId = call.query["class_id"]
        val root = folders.firstOrNull {
            it.get("parentId").isJsonNull && (if (classId == null) it.get("classId").isJsonNull
            else !it.get("classId").isJsonNull && it.get("classId").asString == classId)
        } ?: return 404 to error("no documents for class $classId")
        return 200 to contents(root)
    }
    DOCUMENT.matchEntire(call.path)?.let { match ->
        val document = document(match.groupValues[1].toLong()) ?: return 404 to error("no document ${match.groupValues[1]}")
        return 200 to documentJson(document)
    }
    FILE.matchEntire(call.path)?.let { match ->
        val document = document(match.groupValues[1].toLong()) ?: return 404 to error("no file ${match.groupValues[1]}")
        return 200 to "<html><body><h1>${document.get("name").asString}</h1></body></html>"
    }
    return null
}

/** The folder and every folder below it. */
private fun descendants(folders: List<JsonObject>, id: Long): Set<Long> =
    setOf(id) + folders.filter { !it.get("parentId").isJsonNull && it.get("parentId").asLong == id }
        .flatMap { descendants(folders, it.get("id").asLong) }

/** The folder's names from the root down, e.g. "/Handbooks/Policies". */
private fun pathOf(folders: List<JsonObject>, id: Long): String {
    val folder = folders.firstOrNull { it.get("id").asLong == id } ?: return ""
    val parent = folder.get("parentId")
    return if (parent.isJsonNull) "" else pathOf(folders, parent.asLong) + "/" + folder.get("name").asString
}
