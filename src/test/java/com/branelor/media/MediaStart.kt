package com.branelor.media

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.riodell.R
import org.robolectric.Robolectric
import stubs.server.StubServer
import stubs.start.AppHost

/**
 * Starts the app on the stand-in with the school's section [sectionId] as its default one (the
 * school's home screen off, that section first), as a school set up so would open.
 */
fun startIn(server: StubServer, sectionId: Long): MainActivity {
    val school = server.data.getAsJsonArray("organizations")[0].asJsonObject.getAsJsonArray("schools")
        .map { it.asJsonObject }.first { s -> s.getAsJsonArray("customSections").any { it.asJsonObject.get("id").asLong == sectionId } }
    school.addProperty("position", 0)
    school.getAsJsonObject("settings").getAsJsonObject("mobileSettings").addProperty("isHomeScreenEnabled", false)
    school.getAsJsonArray("customSections").forEach {
        if (it.asJsonObject.get("id").asLong == sectionId) it.asJsonObject.addProperty("position", 0)
    }
    AppHost.pointAt(server.baseUrl)
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle(server, it.window.decorView) }
}

fun settle(server: StubServer, view: View) = AppHost.settle { server.requests.size to AppHost.texts(view) }

/** The fragment on top of the main navigation host. */
fun MainActivity.topFragment(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).childFragmentManager.fragments.last()
