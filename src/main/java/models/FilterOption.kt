package models

/**
 * A filter a section offers; sections list them in position order.
 */
data class FilterOption(
    val position: Int,
    val id: Long,
    val name: String
)
