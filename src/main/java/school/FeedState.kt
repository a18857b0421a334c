package school

import models.FeedSettings
import sections.SectionType

/**
 * One school as the app shows it, with its sections.
 */
data class FeedState(
    val id: Long = 0,
    val name: String = "",
    val token: String = "",
    val organizationAlias: String = "",
    val homeScreenEnabled: Boolean = false,
    val combinedFeedEnabled: Boolean = false,
    val sections: List<FeedSettings> = emptyList(),
    val formsServiceEnabled: Boolean = false,
    val position: Int = 0,
    val appToggleName: String = "",
    val appButtonText: String = "",
    /** Whether the schools menu shows the school: the user's choice (SelectSchoolsDialogFragment), kept with the stored schools; the first school until the user chooses. */
    val isDefault: Boolean = false,
) {
    /** Whether the school shows the home screen (its HOME section). */
    val isEnabled: Boolean get() = homeScreenEnabled

    /** The school's id and name as the schools menu's rows and the switch's handler read them. */
    val schoolId: Long get() = id
    val displayName: String get() = name

    /** The school's combined feed section (the feed's filters); an empty one when it has none. */
    val section: FeedSettings get() = sections.firstOrNull { it.type == SectionType.COMBINED_FEED } ?: FeedSettings()

    /** Whether the school's combined feed is off: its feed asks nothing of the user then. */
    val isHidden: Boolean get() = !combinedFeedEnabled

    /** What a list compares to see whether the school changed: its id. */
    val value: Long get() = id

    companion object {
        /** The feed filter of a new session: none, every item. */
        @JvmField val DEFAULT_FILTER: String? = null
    }
}
