package com.branelor.posts.model

/**
 * Which posts of the class stream are listed; the name in lower case is sent as the filter.
 */
enum class PostFilter {
    ALL_POSTS,
    ANNOUNCEMENTS,
    CLASSWORK,
}
