package app.media.settings

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.auth.LoginRepository
import app.util.collectWhenStarted
import com.branelor.riodell.R

/**
 * The screen of one classes' notification [service]: the toolbar's up arrow goes back (the work of
 * ClickHandler's case 28 and its last case until the merged handler comes in); the push and e-mail switches
 * show the preferences kept, and a tap hands the new value to [save].
 */
internal fun bindPreferenceSwitches(
    fragment: Fragment,
    root: View,
    service: String,
    loginRepository: LoginRepository,
    save: (String, Boolean) -> Unit,
) {
    root.findViewById<Toolbar>(R.id.preferences_toolbar).setNavigationOnClickListener {
        fragment.findNavController().popBackStack()
    }
    mapOf(R.id.push_switch to "push", R.id.email_switch to "email").forEach { (id, channel) ->
        val switch = root.findViewById<CompoundButton>(id)
        loginRepository.servicesFlow.collectWhenStarted(fragment.viewLifecycleOwner) { services ->
            switch.isChecked = services.any { it.service == service && it.channel == channel && it.enabled }
        }
        switch.setOnClickListener { save(channel, switch.isChecked) }
    }
}
