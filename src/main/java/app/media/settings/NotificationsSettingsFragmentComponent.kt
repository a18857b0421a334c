package app.media.settings

import com.branelor.media.settings.ui.NotificationsSettingsFragment

/** Implemented by the fragment component: sets the notification settings fragment's injected fields. */
interface NotificationsSettingsFragmentComponent {
    fun injectNotificationsSettingsFragment(fragment: NotificationsSettingsFragment)
}
