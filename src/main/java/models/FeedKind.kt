package models

import app.navigation.Destination

/**
 * The kind of feed a section shows, picked by the section's first feature. Each kind answers to the
 * feature names of its [Destination]. FORMSV2 comes last so a "forms_v2" feature still finds
 * REGISTRATION_FORM first; the app adds FORMSV2 sections itself.
 */
enum class FeedKind(val destination: Destination) {
    HOME(Destination.HOME),
    LIVE_FEED(Destination.LIVE_FEED),
    NEWS(Destination.NEWS),
    COMBINED_FEED(Destination.COMBINED_FEED),
    EVENTS(Destination.EVENTS),
    ATHLETICS(Destination.ATHLETICS),
    STAFF(Destination.STAFF),
    DINING(Destination.DINING),
    NOTIFICATIONS(Destination.NOTIFICATIONS),
    DOCUMENTS(Destination.DOCUMENTS),
    SETTINGS(Destination.SETTINGS),
    ABOUT_US(Destination.ABOUT_US),
    ADMIN_QUESTIONS(Destination.ADMIN_QUESTIONS),
    ASK_A_TEACHER(Destination.ASK_A_TEACHER),
    BUS_INFORMATION(Destination.BUS_INFORMATION),
    LUNCH_INFORMATION(Destination.LUNCH_INFORMATION),
    REGISTRATION_FORM(Destination.REGISTRATION_FORM),
    STUDENT_ORGANIZATION(Destination.STUDENT_ORGANIZATION),
    TECH_SUPPORT(Destination.TECH_SUPPORT),
    WEATHER_FORM(Destination.WEATHER_FORM),
    SOCIAL_MEDIA(Destination.SOCIAL_MEDIA),
    FORMSV2(Destination.REGISTRATION_FORM);

    @Suppress("UNCHECKED_CAST")
    val features: List<String>
        get() = destination.feedNames as List<String>

    companion object {

        /**
         * The name stored in the database; null stays null.
         */
        @JvmStatic
        fun toValue(kind: FeedKind?): String? = kind?.name

        /**
         * The kind stored under [value]; null or an unknown name gives null.
         */
        @JvmStatic
        fun fromValue(value: String?): FeedKind? = values().firstOrNull { it.name == value }
    }
}
