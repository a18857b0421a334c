package notificationsui

/** What the fragment component offers NotificationsFragment: nothing is injected into it. */
interface NotificationsFragmentComponent
