package models

import sections.SectionType

/**
 * One section of a school: what it shows ([kind]), its filters and where it sits in the menu.
 */
data class FeedSettings(
    val id: Long = 0,
    val name: String = "",
    val icon: String = "",
    val filters: List<FilterOption> = emptyList(),
    val features: List<String> = emptyList(),
    val formsLink: String = "",
    val kind: FeedKind? = null,
    val position: Int = 0,
) {

    /**
     * The position selectSection was given; set on the instance held by the current school.
     */
    var selectedPosition: Long = 0

    /** The screen this section opens. */
    val type: SectionType get() = SectionType.of(kind)

    /** What a list compares to see whether the section changed: its id. */
    val value: Long get() = id
}
