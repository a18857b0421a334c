package app.media.settings

import app.main.coroutines.ClickHandler
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.auth.LoginRepository
import app.util.collectWhenStarted
import com.branelor.riodell.R
import com.branelor.media.settings.ui.AnnouncementsNotificationsFragment

/**
 * The screen of one classes' notification [service]: the toolbar's up arrow goes back (ClickHandler's
 * case 28 and its last case); the push and e-mail switches
 * show the preferences kept, and a tap hands the new value to [save].
 */
internal fun bindPreferenceSwitches(
    fragment: Fragment,
    root: View,
    service: String,
    loginRepository: LoginRepository,
    save: (String, Boolean) -> Unit,
) {
    // Announcements' is case 28, the messages' the last case.
    root.findViewById<Toolbar>(R.id.preferences_toolbar).setNavigationOnClickListener(
        ClickHandler(if (fragment is AnnouncementsNotificationsFragment) 28 else -1, fragment)
    )
    mapOf(R.id.push_switch to "push", R.id.email_switch to "email").forEach { (id, channel) ->
        val switch = root.findViewById<CompoundButton>(id)
        loginRepository.servicesFlow.collectWhenStarted(fragment.viewLifecycleOwner) { services ->
            switch.isChecked = services.any { it.service == service && it.channel == channel && it.enabled }
        }
        switch.setOnClickListener { save(channel, switch.isChecked) }
    }
}
