package com.branelor.rooms.streams.provider.domain

/**
 * The classwork tabs: work handed out, and work already turned in. The name without its
 * FILTER_ prefix, in lower case, is sent as the filter.
 */
enum class StreamFilter {
    FILTER_CREATED,
    FILTER_SUBMITTED;

    val query: String get() = name.removePrefix("FILTER_").lowercase()
}
