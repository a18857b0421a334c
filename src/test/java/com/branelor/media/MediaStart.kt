package com.branelor.media

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.riodell.R
import org.robolectric.Robolectric
import stubs.server.StubServer
import stubs.start.AppHost

/**
 * Starts the app on the stand-in and opens the section [sectionId] as a user does: a section of
 * another school than the first through the schools menu (the school added with the menu's filter,
 * then tapped), then the section from the sections menu. The caller waits for what it checks with
 * AppHost.settleUntil.
 */
fun startIn(server: StubServer, sectionId: Long): MainActivity {
    val schools = server.data.getAsJsonArray("organizations")[0].asJsonObject.getAsJsonArray("schools").map { it.asJsonObject }
    val school = schools.first { s -> s.getAsJsonArray("customSections").any { it.asJsonObject.get("id").asLong == sectionId } }
    val section = school.getAsJsonArray("customSections").map { it.asJsonObject }.first { it.get("id").asLong == sectionId }
    AppHost.pointAt(server.baseUrl)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle(server, it.window.decorView) }
    if (school !== schools.minBy { it.get("position").asInt }) openSchool(server, activity, school.get("name").asString)
    val name = section.get("name").asString
    activity.findViewById<View>(R.id.menu_button).performClick()
    AppHost.settleUntil { activity.findViewById<View?>(R.id.ll_sections_menu)?.let { AppHost.viewWithText(it, name) } != null }
    AppHost.viewWithText(activity.findViewById(R.id.ll_sections_menu), name)!!.performClick()
    settle(server, activity.window.decorView)
    return activity
}

/**
 * Opens the school [name] from the schools menu (a tap on the school's name at the top): Edit
 * opens the menu's filter, where the school is ticked, then Done; a tap on it in the menu.
 */
fun openSchool(server: StubServer, activity: MainActivity, name: String) {
    activity.findViewById<View>(R.id.title_text).performClick()
    AppHost.settleUntil { activity.findViewById<View?>(R.id.filter_button)?.isShown == true }
    if (AppHost.viewWithText(activity.findViewById(R.id.rv_schools_menu_fragment), name) == null) {
        activity.findViewById<View>(R.id.filter_button).performClick()
        AppHost.settleUntil { filter(activity)?.let { AppHost.viewWithText(it, name) } != null }
        AppHost.viewWithText(filter(activity)!!, name)!!.performClick()
        AppHost.viewWithText(filter(activity)!!, "Done")!!.performClick()
        AppHost.settleUntil { AppHost.viewWithText(activity.findViewById(R.id.rv_schools_menu_fragment), name) != null }
    }
    (AppHost.viewWithText(activity.findViewById(R.id.rv_schools_menu_fragment), name)!!.parent as View).performClick()
    settle(server, activity.window.decorView)
}

/** The schools menu's filter, while it shows. */
fun filter(activity: MainActivity): View? =
    (activity.supportFragmentManager.findFragmentByTag("SchoolsMenuFragment")?.childFragmentManager
        ?.findFragmentByTag("schools_filter") as DialogFragment?)?.dialog?.window?.decorView

fun settle(server: StubServer, view: View) = AppHost.settle { server.requests.size to AppHost.texts(view) }

/** The fragment on top of the main navigation host. */
fun MainActivity.topFragment(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).childFragmentManager.fragments.last()
