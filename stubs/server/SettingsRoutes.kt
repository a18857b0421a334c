/*
 * Stand-in for the auth service's notification settings, which can't be had here: the time zones
 * it offers ("timeZones" in data.json), and each user's time zone and classes notification
 * preferences ("notificationSettings", by e-mail). Saving needs a bearer (401); an unknown time
 * zone, service or channel is refused (422).
 */
package stubs.server

import com.google.gson.JsonObject
import java.net.URLDecoder

fun StubServer.settingsRoutes(call: StubServer.Call): Pair<Int, Any>? {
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
    val form = call.body.split("&").filter { "=" in it }
        .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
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
