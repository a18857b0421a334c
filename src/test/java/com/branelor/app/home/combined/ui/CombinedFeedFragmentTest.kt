/*
 * Drives the combined feed screen in Robolectric against a stub server whose JSON data each test
 * reads and edits while the app runs. The extension helpers form a chain that reads the screen
 * back: feed() and items() read it, filterSheet() opens the filter dialog, and open() and
 * reopenFeed() move through the sections menu. Each step waits with AppHost.settleUntil before it
 * asserts. The order of steps inside a test matters, because each step starts from the screen and
 * server state the step before it left.
 */
package com.branelor.app.home.combined.ui

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.navigation.findNavController
import app.feed.model.ListItem
import app.navigation.FeedFilter
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.news.ui.NewsDetailsDialogFragment
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.media.startIn
import com.branelor.media.topFragment
import com.branelor.riodell.R
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import com.google.gson.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import stubs.start.AppHost

/** The combined feed (news and live-feed posts), its filter, its article and post pages, its notification prompt. */
@RunWith(RobolectricTestRunner::class)
class CombinedFeedFragmentTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own started server,
     * and stop() shuts it down afterwards.
     */
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    private val articles = listOf("Robotics team wins regional final", "Winter concert on Thursday")
    private val posts = listOf("Varsity basketball beat Lakeside 58-51 tonight!", "Buses run 30 minutes late tomorrow because of the snow.")

    /**
     * The cast throws ClassCastException whenever another screen is on top, so call this only
     * after a wait has seen the feed.
     */
    private fun MainActivity.feed() = topFragment() as CombinedFeedFragment

    /** The feed's items as their rows show them: an article's title, a post's text. */
    private fun CombinedFeedFragment.items() = adapter.currentList.orEmpty().map { if (it is NewsUI) it.title else (it as ListItem).text }

    /** The feed's filter sheet, opened from its toolbar. */
    private fun CombinedFeedFragment.filterSheet(): View {
        // This runs the toolbar item's action directly, with no tap on a view.
        binding.toolbar.menu.performIdentifierAction(R.id.live_feed_filter, 0)
        // The sheet is added as a fragment asynchronously, so it is looked for only once the wait
        // sees it.
        AppHost.settleUntil { parentFragmentManager.fragments.any { it is SelectionBottomSheetDialog } }
        // single() fails if two sheets are open, and the dialog's own decor view is returned
        // because the sheet's texts live in its window, not in the activity's.
        return parentFragmentManager.fragments.filterIsInstance<SelectionBottomSheetDialog>().single().dialog!!.window!!.decorView
    }

    /** Another section, then the feed again, from the sections menu, each once it shows: a new feed screen. */
    private fun MainActivity.reopenFeed() {
        // The current fragment is kept so the final wait can tell a fresh feed from the old one.
        val before = topFragment()
        open("News")
        // This waits for the feed to leave first, otherwise the later open("Feed") could tap a
        // menu over the old feed.
        AppHost.settleUntil { topFragment() !is CombinedFeedFragment }
        open("Feed")
        // The !== identity check stops the wait from passing on the fragment captured before.
        AppHost.settleUntil { topFragment() is CombinedFeedFragment && topFragment() !== before }
    }

    /** The sections [names], one after the other, from the sections menu. */
    private fun MainActivity.open(vararg names: String) = names.forEach { name ->
        findViewById<View>(R.id.menu_button).performClick()
        // ?.let yields null while the menu is absent, so the wait covers both the menu appearing
        // and the label being present.
        AppHost.settleUntil { findViewById<View?>(R.id.ll_sections_menu)?.let { AppHost.viewWithText(it, name) } != null }
        AppHost.viewWithText(findViewById(R.id.ll_sections_menu), name)!!.performClick()
        // This waits for the menu to close so the next name's tap on the menu button opens a new
        // menu.
        AppHost.settleUntil { findViewById<View?>(R.id.ll_sections_menu) == null }
    }

    /**
     * 1007 is the id of the combined section in the stub data, the same id the refusal test looks
     * up.
     */
    @Test fun readsFiltersAndOpensAnArticle() {
        val activity = startIn(server, 1007)
        // Both lists of two give four items, and the news articles come before the posts.
        AppHost.settleUntil { activity.feed().items() == articles + posts }
        assertEquals(R.id.combinedFeedFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        // On failure the message prints every request the server saw.
        assertTrue(server.requests.toString(), server.requests.contains("GET /v2/s/1007/feed.json?page_size=20&page_no=1"))
        val feed = activity.feed()
        assertEquals(articles + posts, feed.items())
        // Each kind has its row: the articles as news rows, the posts as live-feed rows.
        assertEquals(listOf(R.layout.news_list_item, R.layout.news_list_item, R.layout.live_feed_list_item, R.layout.live_feed_list_item),
            (0 until 4).map { feed.adapter.getItemViewType(it) })
        // The adapter check alone does not show a bound row, so this reads the texts from the
        // RecyclerView's views.
        assertTrue(AppHost.texts(feed.binding.liveFeedRecyclerView).contains(articles[0]))

        // Live feed in the sheet keeps the posts; the sheet shows it ticked; Clear shows every item again.
        var sheet = feed.filterSheet()
        AppHost.viewWithText(sheet, "Live feed")!!.performClick()
        AppHost.viewWithText(sheet, "Done")!!.performClick()
        AppHost.settleUntil { feed.items() == posts }
        // The filter's id (1008) goes into the query as filter=1008, and paging restarts at
        // page_no=1.
        assertTrue(server.requests.contains("GET /v2/s/1007/feed.json?page_size=20&page_no=1&filter=1008"))
        assertEquals(posts, feed.items())
        assertTrue(AppHost.texts(feed.binding.liveFeedRecyclerView).contains(posts[0]))
        assertEquals(FeedFilter(1008, "Live feed"), feed.viewModel.selectedFilter.value)
        sheet = feed.filterSheet()
        // The reopened sheet gets its ticked entry from the selection kept in the view model.
        assertEquals(listOf(FeedFilter(1008, "Live feed")),
            feed.parentFragmentManager.fragments.filterIsInstance<SelectionBottomSheetDialog>().single().viewModel.selected.value)
        AppHost.viewWithText(sheet, "Clear")!!.performClick()
        // The wait needs the adapter list and a rendered article row both restored before the
        // asserts run.
        AppHost.settleUntil { feed.items() == articles + posts && articles[0] in AppHost.texts(feed.binding.liveFeedRecyclerView) }
        assertEquals(articles + posts, feed.items())

        // A news item opens the article.
        (AppHost.viewWithText(feed.binding.liveFeedRecyclerView, articles[0])!!.parent as View).performClick()
        AppHost.settleUntil { activity.topFragment() is NewsDetailsDialogFragment }
        assertEquals(R.id.newsDetailsFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)

        // A live-feed post opens its page.
        activity.onBackPressed()
        // Positions 0 and 1 are the articles, so position 2 is the first post, and the scroll
        // repeats on each poll until that row is bound.
        AppHost.settleUntil { feed.binding.liveFeedRecyclerView.scrollToPosition(2); posts[0] in AppHost.texts(feed.binding.liveFeedRecyclerView) }
        (AppHost.viewWithText(feed.binding.liveFeedRecyclerView, posts[0])!!.parent as View).performClick()
        AppHost.settleUntil { activity.findNavController(R.id.main_nav_host).currentDestination?.id == R.id.webViewFragment }
        // The post's link reaches the web view through the back-stack entry's "url" argument.
        assertEquals("https://riodell.example/live/81", activity.findNavController(R.id.main_nav_host).currentBackStackEntry?.arguments?.getString("url"))
    }

    /**
     * With notifications on and no group subscribed, the prompt asks to personalize them, with its
     * picture; after Not now, without it. With notifications off it asks to allow them: Not now
     * hides it, and it comes back in its small form; Allow asks the system, and once allowed the
     * prompt goes.
     */
    @Test fun thePromptPersonalizesAndAllowsNotifications() {
        val activity = startIn(server, 1007)
        // These local functions look the view up again on every call because reopenFeed() replaces
        // the fragment, and a kept binding would still point at the old screen.
        fun prompt() = activity.feed().binding.permissionView
        fun image() = prompt().findViewById<View>(R.id.iv_permission_embedded_image)
        AppHost.settleUntil { "Personalize" in AppHost.texts(prompt()) }
        assertTrue(AppHost.texts(prompt()).containsAll(listOf("Personalize your notifications", "Not now", "Personalize")))
        assertEquals(View.VISIBLE, image().visibility)
        AppHost.viewWithText(prompt(), "Not now")!!.performClick()
        // The hide is checked at once, with no wait.
        assertEquals(View.GONE, prompt().visibility)
        activity.reopenFeed()
        // settleUntil returns whether its condition held, so the assert fails if the prompt never
        // returns.
        assertTrue(AppHost.settleUntil { "Personalize" in AppHost.texts(prompt()) })
        assertEquals(View.GONE, image().visibility)

        // The Robolectric shadow of NotificationManager controls what the app sees as the
        // notification setting.
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        notifications.setNotificationsEnabled(false)
        fun message() = prompt().findViewById<View>(R.id.tv_permission_embedded_message)
        activity.reopenFeed()
        // With notifications off, the prompt changes from Personalize to Allow.
        AppHost.settleUntil { "Allow" in AppHost.texts(prompt()) }
        assertTrue(AppHost.texts(prompt()).containsAll(listOf("Stay up to date", "Not now", "Allow")))
        assertEquals(View.VISIBLE, message().visibility)
        AppHost.viewWithText(prompt(), "Not now")!!.performClick()
        assertEquals(View.GONE, prompt().visibility)

        activity.reopenFeed()
        AppHost.settleUntil { "Allow" in AppHost.texts(prompt()) }
        assertEquals(View.GONE, message().visibility)
        AppHost.viewWithText(prompt(), "Allow")!!.performClick()
        // The permission request is asynchronous, so this waits until the shadow activity records
        // one.
        AppHost.settleUntil { shadowOf(activity).lastRequestedPermission != null }
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
        // Notifications are turned on before the result is delivered, so the system setting agrees
        // with the granted result.
        notifications.setNotificationsEnabled(true)
        // This delivers the answer by hand with the recorded request code, as Robolectric shows no
        // system dialog.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppHost.settleUntil { prompt().visibility == View.GONE }
        assertEquals(View.GONE, prompt().visibility)
    }

    /** A load the server refuses shows its error in place of the refresh button; a tap on it loads again. */
    @Test fun aFailedLoadShowsTheErrorUntilLoadedAgain() {
        // This is the live JsonObject the server answers from, so editing it changes the next
        // response.
        val feedSection = server.data.getAsJsonArray("organizations")[0].asJsonObject.getAsJsonArray("schools")[0]
            .asJsonObject.getAsJsonArray("customSections").map { it.asJsonObject }.first { it.get("id").asLong == 1007L }
        AppHost.pointAt(server.baseUrl)
        // The activity is built directly, not through startIn, so the section can be changed after
        // home loads and before the feed opens.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The edit waits until home.json was requested, so it cannot affect the start.
        AppHost.settleUntil { activity.findViewById<View?>(R.id.menu_button) != null && server.requests.any { "home.json" in it } }
        // With its first feature set to "newsletter", the server refuses the feed section's load.
        feedSection.getAsJsonArray("features").set(0, JsonPrimitive("newsletter"))
        activity.open("Feed")
        val feed = activity.feed()
        AppHost.settleUntil { feed.binding.subtitleText.visibility == View.VISIBLE }
        assertEquals("Could not load this section", feed.binding.subtitleText.text.toString())
        assertEquals(View.GONE, feed.binding.floatingButton.visibility)

        // With "feed" restored, the retry tapped next can succeed.
        feedSection.getAsJsonArray("features").set(0, JsonPrimitive("feed"))
        feed.binding.subtitleText.performClick()
        AppHost.settleUntil { AppHost.texts(feed.binding.liveFeedRecyclerView).containsAll(posts) }
        assertEquals(View.GONE, feed.binding.subtitleText.visibility)
        assertEquals(View.VISIBLE, feed.binding.floatingButton.visibility)
    }
}
