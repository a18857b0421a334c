package com.branelor.media

import com.branelor.app.main.activity.MainActivity
import org.robolectric.Robolectric
import stubs.server.StubServer
import stubs.start.AppHost

/**
 * Starts the app with the section [sectionId] as the default one of the first school (the school's
 * home turned off, the section first), as the sections menu will open it, and waits for it to load.
 */
fun StubServer.startInSection(sectionId: Long): MainActivity {
    val schools = data.getAsJsonArray("organizations")[0].asJsonObject.getAsJsonArray("schools")
    val school = schools.map { it.asJsonObject }.first { s -> s.getAsJsonArray("customSections").any { it.asJsonObject.get("id").asLong == sectionId } }
    schools.remove(school)
    schools.add(school)
    (0 until schools.size() - 1).forEach { _ -> schools.add(schools.remove(0)) }
    school.addProperty("position", 0)
    school.getAsJsonObject("settings").getAsJsonObject("mobileSettings").addProperty("isHomeScreenEnabled", false)
    school.getAsJsonArray("customSections").map { it.asJsonObject }.forEach {
        it.addProperty("position", if (it.get("id").asLong == sectionId) 0 else it.get("position").asInt + 1)
    }
    AppHost.pointAt(baseUrl)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    AppHost.settle { requests.size to AppHost.texts(activity.window.decorView) }
    return activity
}
