package app.media.settings

import com.branelor.media.settings.ui.MessagesNotificationsFragment

/** Implemented by the fragment component: sets the MessagesNotificationsFragment's injected fields. */
interface MessagesNotificationsFragmentComponent {
    fun injectMessagesNotificationsFragment(fragment: MessagesNotificationsFragment)
}
