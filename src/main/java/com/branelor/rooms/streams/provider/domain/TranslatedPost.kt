package com.branelor.rooms.streams.provider.domain

/** A stream post's title and content in the user's language. */
data class TranslatedPost(val title: String, val content: String)
