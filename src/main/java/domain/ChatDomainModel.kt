package domain

import chatmodels.ChatListDTO2

/**
 * One page of the chat list: its threads, the tokens of the pages around it and the totals.
 */
data class ChatDomainModel(
    val chatThreads: List<ChatListDTO2>,
    val nextPageToken: String,
    val previousPageToken: String,
    val totalItems: Int,
    val totalPages: Int
)
