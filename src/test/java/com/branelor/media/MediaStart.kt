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
 * Starts the app on the stand-in and opens the section [sectionId]: from the sections menu when it
 * is a section of the school that opens first; else with it as its school's default one (the
 * school first, its home screen off, that section first), as a school set up so would open. The
 * caller waits for what it checks with AppHost.settleUntil.
 */
fun startIn(server: StubServer, sectionId: Long): MainActivity {
    val schools = server.data.getAsJsonArray("organizations")[0].asJsonObject.getAsJsonArray("schools").map { it.asJsonObject }
    val school = schools.first { s -> s.getAsJsonArray("customSections").any { it.asJsonObject.get("id").asLong == sectionId } }
    val section = school.getAsJsonArray("customSections").map { it.asJsonObject }.first { it.get("id").asLong == sectionId }
    val fromMenu = school === schools.minBy { it.get("position").asInt }
    if (!fromMenu) {
        school.addProperty("position", 0)
        school.getAsJsonObject("settings").getAsJsonObject("mobileSettings").addProperty("isHomeScreenEnabled", false)
        section.addProperty("position", 0)
    }
    AppHost.pointAt(server.baseUrl)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle(server, it.window.decorView) }
    if (fromMenu) {
        val name = section.get("name").asString
        activity.findViewById<View>(R.id.menu_button).performClick()
        AppHost.settleUntil { activity.findViewById<View?>(R.id.ll_sections_menu)?.let { AppHost.viewWithText(it, name) } != null }
        AppHost.viewWithText(activity.findViewById(R.id.ll_sections_menu), name)!!.performClick()
        settle(server, activity.window.decorView)
    }
    return activity
}

fun settle(server: StubServer, view: View) = AppHost.settle { server.requests.size to AppHost.texts(view) }

/** The fragment on top of the main navigation host. */
fun MainActivity.topFragment(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).childFragmentManager.fragments.last()
