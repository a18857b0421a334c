package app.media.settings

/** Implemented by the fragment component of AnnouncementsNotificationsFragment, which has no injected field. */
interface AnnouncementsNotificationsFragmentComponent
