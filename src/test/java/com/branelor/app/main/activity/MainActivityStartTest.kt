package com.branelor.app.main.activity

import android.widget.EditText
import androidx.navigation.findNavController
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.navigation.NotificationItem
import com.branelor.media.openClass
import com.branelor.media.startIn
import com.branelor.riodell.R
import kotlinx.coroutines.launch
import mainactivity.SubscriptionsRefreshCollector
import notificationdevice.DeviceRecord
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import resource.ResourceSuccess
import stubs.server.StubServer
import stubs.start.AppHost

/** The app starts into the default section of the organization's first school; the home screen's refresh and the classes switch back. */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun startsIntoTheFirstSchoolsHomeSection() {
        AppHost.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shown = listOf("Riodell High School", "Cafeteria, Dec 16", "Lunch: Pizza and salad", "Dec 18: No school on Friday")
        AppHost.settleUntil { AppHost.texts(activity.window.decorView).joinToString("\n").let { screen -> shown.all { it in screen } } }

        assertEquals(
            listOf("GET /v2/secondary_organizations.json?organization_id=1", "GET /v2/secondary_organizations/101/home.json"),
            server.requests
        )
        assertEquals(R.id.homeFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        val screen = AppHost.texts(activity.window.decorView).joinToString("\n")
        shown.forEach { assertTrue(screen, screen.contains(it)) }
    }

    /** The menus' labels (t_2 case 4): the classes' once the schools load; the secondary menu only signed in. */
    @Test fun theMenusLabelsFollowTheSchoolsAndTheSignIn() {
        AppHost.pointAt(server.baseUrl)
        val signedOut = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(AppHost.settleUntil { "Menu and classes" in AppHost.texts(signedOut.window.decorView) })
        assertFalse("My menu" in AppHost.texts(signedOut.window.decorView))
        val signedIn = openClass(server, "Biology")
        assertTrue(AppHost.settleUntil { "My menu" in AppHost.texts(signedIn.window.decorView) })
    }

    /** A pull to refresh loads the home screen again and shows what changed. */
    @Test fun pullToRefreshReloadsHome() {
        AppHost.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.settleUntil { "Lunch: Pizza and salad" in AppHost.texts(activity.window.decorView).joinToString("\n") }
        val school = server.data.getAsJsonArray("organizations")[0].asJsonObject.getAsJsonArray("schools")
            .map { it.asJsonObject }.first { it.get("id").asLong == 101L }
        school.getAsJsonObject("home").getAsJsonArray("menus")[0].asJsonObject.addProperty("lunch", "Tacos")

        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        refresh.isRefreshing = true
        refreshListener(refresh).onRefresh()
        AppHost.settleUntil { "Lunch: Tacos" in AppHost.texts(activity.window.decorView).joinToString("\n") && !refresh.isRefreshing }
        assertEquals(2, server.requests.count { it == "GET /v2/secondary_organizations/101/home.json" })
    }

    /** Back: in a class, the switch turned off brings back the school's section. */
    @Test fun switchOffLeavesTheClassesForTheSchool() {
        val activity = openClass(server, "Biology")
        AppHost.tap(activity.binding.roomsSwitch)
        AppHost.settleUntil { activity.findNavController(R.id.main_nav_host).currentDestination?.id == R.id.homeFragment }
        AppHost.settleUntil { "Riodell High School" in AppHost.texts(activity.window.decorView) }
        assertEquals(R.id.homeFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        assertTrue(AppHost.texts(activity.window.decorView).contains("Riodell High School"))
    }

    /**
     * Signed out, the switch leads to sign-in, then on to the classes (MainActivityLambda
     * case 7's pending navigation), the switch on; a tap turns it off, back to the school's section.
     */
    @Test fun signInGoesOnToTheClassesAndTheSwitchTurnsBack() {
        val activity = startIn(server, 3001)
        val navController = activity.findNavController(R.id.main_nav_host)
        assertEquals(R.id.documentsFragment, navController.currentDestination?.id)
        AppHost.tap(activity.binding.roomsSwitch)
        AppHost.settleUntil { navController.currentDestination?.id == R.id.loginFragment }
        activity.findViewById<EditText>(R.id.et_username).setText("ana")
        activity.findViewById<EditText>(R.id.et_password).setText("ana-pass1")
        AppHost.viewWithText(activity.window.decorView, "Sign in")!!.performClick()
        AppHost.settleUntil { navController.currentDestination?.id == R.id.velvoRioFragment }
        assertEquals(R.id.velvoRioFragment, navController.currentDestination?.id)
        assertTrue(activity.binding.roomsSwitch.isChecked)

        AppHost.tap(activity.binding.roomsSwitch)
        AppHost.settleUntil { navController.currentDestination?.id == R.id.documentsFragment }
        assertEquals(R.id.documentsFragment, navController.currentDestination?.id)
        assertFalse(activity.binding.roomsSwitch.isChecked)
    }

    /**
     * Once the groups sheet's changes are saved, the refreshed notification device gets the groups
     * chosen before again (syncClasses): a kept one subscribed, one the change turned off
     * unsubscribed, and a group the server doesn't know fails the save.
     */
    @Test fun aRefreshedDeviceGetsItsGroupsAgain() {
        AppHost.pointAt(server.baseUrl)
        val model = Robolectric.buildActivity(MainActivity::class.java).setup().get().mainViewModel
        val subscriptions = com.google.gson.JsonArray().apply { add(502) }
        server.data.getAsJsonObject("groupSubscriptions").add("7", subscriptions)
        val dropped = NotificationItem("PTA news", 502L, 101L)
        val chosen = listOf(NotificationItem("Athletics", 501L, 101L), dropped, NotificationItem("Gone", 999L, 101L))
        val failed = kotlin.jvm.internal.Ref.BooleanRef()
        model.viewModelScope.launch { SubscriptionsRefreshCollector(model, chosen, listOf(dropped), failed, null)(ResourceSuccess(DeviceRecord(id = 7L))) }
        assertTrue(AppHost.settleUntil { failed.element && model.deviceId.value == 7L })
        assertEquals(listOf(501L), subscriptions.map { it.asLong })
    }

    private fun refreshListener(view: SwipeRefreshLayout) =
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(view) as SwipeRefreshLayout.OnRefreshListener
}
