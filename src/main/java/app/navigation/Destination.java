/*
 * Maps each navigation destination to a drawable icon and the feed names that select it; several
 * destinations answer to more than one name, and NEWS and COMBINED_FEED share an icon.
 */
package app.navigation;

import com.branelor.riodell.R;

import java.util.Arrays;
import java.util.List;

public enum Destination {
    HOME(R.drawable.ic_home, "home"),
    LIVE_FEED(R.drawable.ic_live_feed, "live_feed", "live_feeds"),
    NEWS(R.drawable.ic_news, "articles", "news", "news_feed"),
    COMBINED_FEED(R.drawable.ic_news, "feed", "combined_feed"),
    EVENTS(R.drawable.ic_events, "events", "events2"),
    ATHLETICS(R.drawable.ic_athletics, "scores_schedules", "athletics", "sports", "athletics2"),
    STAFF(R.drawable.ic_staff, "directories", "staff", "directory", "faculty"),
    DINING(R.drawable.ic_dining, "menus", "dining", "dining2"),
    NOTIFICATIONS(R.drawable.ic_notifications, "notifications"),
    DOCUMENTS(R.drawable.ic_documents, "documents"),
    /**
     * SETTINGS and DEFAULT both list the empty string, so a search over feedNames in declaration
     * order matches SETTINGS first for an empty name.
     */
    SETTINGS(R.drawable.ic_settings, "settings", ""),
    ABOUT_US(R.drawable.ic_about_us, "about_us", "handbook", "district_policies", "skyward"),
    ADMIN_QUESTIONS(R.drawable.ic_form_admin_questions, "admin_questions"),
    ASK_A_TEACHER(R.drawable.ic_form_ask_a_teacher, "ask_a_teacher"),
    BUS_INFORMATION(R.drawable.ic_form_bus_information, "bus_information"),
    LUNCH_INFORMATION(R.drawable.ic_form_lunch_information, "lunch_information"),
    REGISTRATION_FORM(R.drawable.ic_form_generic, "registration_form", "forms_v2"),
    STUDENT_ORGANIZATION(R.drawable.ic_form_student_information, "student_organization_form"),
    TECH_SUPPORT(R.drawable.ic_form_tech_support, "tech_support"),
    WEATHER_FORM(R.drawable.ic_form_weather, "weather_form"),
    SOCIAL_MEDIA(R.drawable.ic_social_media, "social_media"),
    /**
     * Icon 0 is not a valid Android resource id, so DEFAULT has no drawable to show.
     */
    DEFAULT(0, "");

    public final List feedNames;
    public final int iconRes;

    Destination(int iconRes, String... feedNames) {
        this.iconRes = iconRes;
        // The varargs array is copied before wrapping, so the list is backed by its own array and,
        // as a fixed-size view, rejects add and remove.
        this.feedNames = kotlin.collections.ArraysKt.asList(Arrays.copyOf(feedNames, feedNames.length));
    }
}
