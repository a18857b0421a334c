/*
 * Gson models of one page of a class's chat threads: the page tokens, totals across all pages, and
 * each thread with its last message and its participants as ParticipantDTO. Every field can be
 * null, and so can each entry of the thread list.
 */
package com.branelor.chat.provider.repository.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One page of the chat threads of a class, with the tokens of the pages around it.
 */
@Keep
data class ChatListDTO(
    @SerializedName("chatThreads") val chatThreads: List<ChatThreadDTO?>?,
    @SerializedName("nextPageToken") val nextPageToken: String?,
    @SerializedName("previousPageToken") val previousPageToken: String?,
    @SerializedName("pageInfo") val pageInfo: PageInfoDTO?
)

/**
 * A thread in the list. attachmentCount comes as a string, while the unread and flagged counts
 * come as Int.
 */
@Keep
data class ChatThreadDTO(
    @SerializedName("id") val id: String?,
    @SerializedName("termId") val termId: String?,
    @SerializedName("classId") val classId: String?,
    @SerializedName("channel") val channel: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("attachmentCount") val attachmentCount: String?,
    @SerializedName("threadType") val threadType: String?,
    @SerializedName("unreadMessages") val unreadMessages: Int?,
    @SerializedName("flaggedMessageCount") val flaggedMessageCount: Int?,
    @SerializedName("lastMessageSent") val lastMessageSent: LastMessageSentDTO?,
    @SerializedName("participants") val participants: List<ParticipantDTO>?
)

/**
 * A preview of the thread's newest message, with its sender as a ParticipantDTO.
 */
@Keep
data class LastMessageSentDTO(
    @SerializedName("content") val content: String?,
    @SerializedName("createdAt") val createdAt: String?,
    @SerializedName("isFlagged") val isFlagged: Boolean?,
    @SerializedName("createdBy") val createdBy: ParticipantDTO?
)

/**
 * Totals across every page, not only this one.
 */
@Keep
data class PageInfoDTO(
    @SerializedName("totalItems") val totalItems: Long?,
    @SerializedName("totalPages") val totalPages: Long?
)
