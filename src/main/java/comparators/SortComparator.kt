package comparators

import school.FeedState

/**
 * Orders schools by their position, as the organization lists them. The [kind] is the merged
 * comparator's case its caller names (9 for the main menu's picker, 15 for the settings'); both
 * order schools the same way.
 */
class SortComparator(val kind: Int) : Comparator<FeedState> {
    override fun compare(first: FeedState, second: FeedState): Int = first.position.compareTo(second.position)
}
