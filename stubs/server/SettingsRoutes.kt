/*
 * Stand-in for the auth service's notification settings, which can't be had here: the time zones
 * it offers ("timeZones" in data.json), and each user's time zone and classes notification
 * preferences ("notificationSettings", by e-mail). Saving needs a bearer (401); an unknown time
 * zone, service or channel is refused (422). Also the school site's push-notification groups
 * ("notificationGroups") and each device's subscriptions to them ("groupSubscriptions", by device
 * id); an unknown school or group is refused (404).
 */
package stubs.server

import com.google.gson.JsonObject
import java.net.URLDecoder

private val CHAT_PREFERENCE = Regex("/v1/classes/([^/]+)/chat_preference")

fun StubServer.settingsRoutes(call: StubServer.Call): Pair<Int, Any>? {
    if (call.path == "/v1/chat_preferences" || CHAT_PREFERENCE.matches(call.path)) return chatPreferences(call)
    GROUPS.matchEntire(call.path)?.let { return groups(it.groupValues[1].toLong(), call.query["device_id"].orEmpty()) }
    SUBSCRIPTION.matchEntire(call.path)?.let { return subscribe(it.groupValues[1].toLong(), formOf(call.body)) }
    if (!call.path.startsWith("/auth/api/")) return null
    val route = "${call.method} ${call.path.removePrefix("/auth/api/")}"
    if (route == "GET time-zones") return 200 to data.getAsJsonArray("timeZones")
    if (route !in listOf("PUT time-zone", "GET notification-preferences", "PUT notification-preferences")) return null
    val email = signedInUser(call)?.get("email")?.asString ?: return 401 to error("not signed in")
    val all = data.getAsJsonObject("notificationSettings")
    val settings = all.getAsJsonObject(email) ?: JsonObject().also {
        it.add("preferences", com.google.gson.JsonArray())
        all.add(email, it)
    }
    val form = formOf(call.body)
    val preferences = settings.getAsJsonArray("preferences")
    return when (route) {
        "PUT time-zone" -> {
            val name = form["timeZone"]
            if (data.getAsJsonArray("timeZones").none { it.asJsonObject.get("name").asString == name }) 422 to error("unknown time zone $name")
            else {
                settings.addProperty("timeZone", name)
                200 to JsonObject()
            }
        }
        "GET notification-preferences" -> 200 to preferences
        else -> {
            val service = form["service"]
            val channel = form["channel"]
            if (service !in listOf("rooms-chat", "rooms-announcements") || channel !in listOf("push", "email")) {
                422 to error("unknown service or channel $service $channel")
            } else {
                preferences.removeAll { it.asJsonObject.get("service").asString == service && it.asJsonObject.get("channel").asString == channel }
                val preference = JsonObject().apply {
                    addProperty("service", service)
                    addProperty("channel", channel)
                    addProperty("enabled", form["enabled"] == "true")
                }
                preferences.add(preference)
                200 to preference
            }
        }
    }
}

private val GROUPS = Regex("/v2/secondary_organizations/(\\d+)/notification_groups.json")
private val SUBSCRIPTION = Regex("/v2/notification_groups/(\\d+)/subscription.json")

private fun formOf(body: String) = body.split("&").filter { "=" in it }
    .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

private fun StubServer.subscriptionsOf(device: String) = data.getAsJsonObject("groupSubscriptions").let { all ->
    all.getAsJsonArray(device) ?: com.google.gson.JsonArray().also { all.add(device, it) }
}

/** A school's groups, each with whether [device] is subscribed. */
private fun StubServer.groups(schoolId: Long, device: String): Pair<Int, Any> {
    val schools = data.getAsJsonArray("organizations").flatMap { it.asJsonObject.getAsJsonArray("schools") }
    if (schools.none { it.asJsonObject.get("id").asLong == schoolId }) return 404 to error("no school $schoolId")
    val subscribed = subscriptionsOf(device).map { it.asLong }
    return 200 to com.google.gson.JsonArray().apply {
        data.getAsJsonArray("notificationGroups").map { it.asJsonObject }.filter { it.get("schoolId").asLong == schoolId }.forEach { group ->
            add(group.deepCopy().apply { addProperty("subscribed", group.get("id").asLong in subscribed) })
        }
    }
}

/** Subscribes a device to a group (form: device_id, subscribed), or unsubscribes it. */
private fun StubServer.subscribe(groupId: Long, form: Map<String, String>): Pair<Int, Any> {
    val device = form["device_id"] ?: return 422 to error("no device_id")
    if (data.getAsJsonArray("notificationGroups").none { it.asJsonObject.get("id").asLong == groupId }) return 404 to error("no group $groupId")
    val subscriptions = subscriptionsOf(device)
    subscriptions.removeAll { it.asLong == groupId }
    if (form["subscribed"] == "true") subscriptions.add(groupId)
    return 200 to JsonObject()
}

/**
 * The classes server's class chat preferences ("chatPreferences": by e-mail, the ids of the classes
 * whose chats notify the user; all of the user's classes until one is turned off): the list, and
 * one class turned on or off (`enabled`). No bearer 401; a class not the user's 404; no `enabled` 422.
 */
private fun StubServer.chatPreferences(call: StubServer.Call): Pair<Int, Any> {
    val user = signedInUser(call) ?: return 401 to error("not signed in")
    val own = user.getAsJsonArray("classes")?.map { it.asString }.orEmpty()
    val all = data.getAsJsonObject("chatPreferences")
    val email = user.get("email").asString
    val enabled = all.getAsJsonArray(email) ?: com.google.gson.JsonArray().also { list -> own.forEach { list.add(it) }; all.add(email, list) }
    val classId = CHAT_PREFERENCE.matchEntire(call.path)?.groupValues?.get(1) ?: return 200 to enabled
    if (call.method != "PUT") return 404 to error("no route")
    if (classId !in own) return 404 to error("no class $classId")
    val on = call.query["enabled"]?.toBooleanStrictOrNull() ?: return 422 to error("enabled is required")
    enabled.remove(com.google.gson.JsonPrimitive(classId))
    if (on) enabled.add(classId)
    return 200 to JsonObject()
}
