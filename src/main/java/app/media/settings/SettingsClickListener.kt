/*
 * Handles clicks on the settings screen by kind. Kind 0 navigates up, and kind 1 signs out and
 * resets the cached feed and message state. Kinds 2, 3 and any other kind open the web view
 * destination with a help, terms of use or privacy policy URL and its title.
 */
package app.media.settings

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import school.FeedState
import app.filters.MessageFilter
import app.filters.MessageSort
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.riodell.R

class SettingsClickListener(
    private val fragment: SettingsFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment.findNavController().navigateUp()
            }
            1 -> {
                val local = fragment.settingsViewModel
                // Sign-out clearing is handed the view model's scope, and the local state below is
                // reset in the same click.
                local.authAppRepository.clearDataForSignOut(local.viewModelScope)
                // Reset the cached feed and message state
                val feedState = local.feedState
                // The filter returns to its default, the items are emptied and both paging links
                // are nulled, so no page references remain from the old session.
                feedState.currentFilter.value = FeedState.DEFAULT_FILTER
                feedState.items.value = emptyList()
                val paging = feedState.paging
                paging.next = null
                paging.previous = null
                val messagesState = local.messagesState
                // Messages get a fresh default filter object, an empty list and a fresh default
                // sort object.
                messagesState.currentFilter.value = MessageFilter()
                messagesState.items.value = emptyList()
                messagesState.currentSort.value = MessageSort()
            }
            2 -> {
                val controller = fragment.findNavController()
                // Takes the language of the first application locale; when none is set, nothing is
                // appended to the help URL.
                val locale = AppCompatDelegate.getApplicationLocales()[0]?.language
                val url = "https://support.helpdesk.example/kb/" + (locale ?: "")
                val title = fragment.resources.getString(R.string.help)
                // All three web pages use the same destination, passing url and title arguments
                // and no navigation options or extras.
                controller.navigate(
                    R.id.webview_fragment_nav_graph,
                    bundleOf("url" to url, "title" to title),
                    null, null,
                )
            }
            3 -> {
                val controller = fragment.findNavController()
                // Both the terms of use URL and its title come from string resources, so they
                // follow the app's resource configuration.
                val url = fragment.resources.getString(R.string.terms_of_use_url)
                val title = fragment.resources.getString(R.string.settings_terms_of_use)
                controller.navigate(
                    R.id.webview_fragment_nav_graph,
                    bundleOf("url" to url, "title" to title),
                    null, null,
                )
            }
            else -> {
                val controller = fragment.findNavController()
                // Any kind above 3 lands here and opens the privacy policy.
                val url = fragment.resources.getString(R.string.privacy_policy_url)
                val title = fragment.resources.getString(R.string.privacy_policy_title)
                controller.navigate(
                    R.id.webview_fragment_nav_graph,
                    bundleOf("url" to url, "title" to title),
                    null, null,
                )
            }
        }
    }
}
