package sections

import models.FeedKind

/**
 * The screen a school's section opens in MainActivity. Several feed kinds share a screen: the
 * form kinds open the forms list, the site-page kinds (about us, social media) the pages screen.
 */
enum class SectionType {
    HOME,
    LIVE_FEED,
    NEWS,
    COMBINED_FEED,
    EVENTS,
    ATHLETICS,
    STAFF,
    DINING,
    NOTIFICATIONS,
    DOCUMENTS,
    PAGES,
    FORMS,
    FORMS_V2,
    SETTINGS,
    UNKNOWN;

    companion object {

        /** The screen for a section of [kind]; a section of no known kind is UNKNOWN. */
        @JvmStatic
        fun of(kind: FeedKind?): SectionType = when (kind) {
            FeedKind.HOME -> HOME
            FeedKind.LIVE_FEED -> LIVE_FEED
            FeedKind.NEWS -> NEWS
            FeedKind.COMBINED_FEED -> COMBINED_FEED
            FeedKind.EVENTS -> EVENTS
            FeedKind.ATHLETICS -> ATHLETICS
            FeedKind.STAFF -> STAFF
            FeedKind.DINING -> DINING
            FeedKind.NOTIFICATIONS -> NOTIFICATIONS
            FeedKind.DOCUMENTS -> DOCUMENTS
            FeedKind.SETTINGS -> SETTINGS
            FeedKind.ABOUT_US, FeedKind.SOCIAL_MEDIA -> PAGES
            FeedKind.ADMIN_QUESTIONS, FeedKind.ASK_A_TEACHER, FeedKind.BUS_INFORMATION,
            FeedKind.LUNCH_INFORMATION, FeedKind.REGISTRATION_FORM, FeedKind.STUDENT_ORGANIZATION,
            FeedKind.TECH_SUPPORT, FeedKind.WEATHER_FORM -> FORMS
            FeedKind.FORMSV2 -> FORMS_V2
            null -> UNKNOWN
        }
    }
}
