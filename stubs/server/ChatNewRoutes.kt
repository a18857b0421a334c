/*
 * Stand-in for the chat server's side of a new conversation, which can't be had here: the people
 * of a class that a thread can be started with, from the "members" of each class under "chat"
 * (the signed-in user left out), computed from that data.
 */
package stubs.server

import com.google.gson.JsonArray

private val CLASS_PARTICIPANTS = Regex("/v1/classes/([^/]+)/chat_participants")

fun StubServer.chatNewRoutes(call: StubServer.Call): Pair<Int, Any>? {
    val chat = data.getAsJsonObject("chat") ?: return null
    return when {
        call.method == "GET" && CLASS_PARTICIPANTS.matches(call.path) -> {
            val classId = CLASS_PARTICIPANTS.matchEntire(call.path)!!.groupValues[1]
            val members = chat.getAsJsonObject("members").getAsJsonArray(classId)?.map { it.asString }
                ?: return 404 to error("no class $classId")
            val people = chat.getAsJsonArray("participants").map { it.asJsonObject }
            200 to JsonArray().apply {
                members.filter { it != chatUserId(call) }
                    .forEach { userId -> add(people.first { it.get("userId").asString == userId }) }
            }
        }
        else -> null
    }
}
