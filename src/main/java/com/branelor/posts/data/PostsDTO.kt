package com.branelor.posts.data

import androidx.annotation.Keep
import com.branelor.rooms.classes_provider.repository.models.TeacherDTO
import com.google.gson.annotations.SerializedName

/**
 * One page of stream posts. Both the list and its entries may be null.
 */
@Keep
data class PostsDTO(
    @SerializedName("posts") val posts: List<PostDTO?>?
)

@Keep
data class PostDTO(
    @SerializedName("id") val id: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("author_name") val authorName: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("status") val status: String? = null
)

/**
 * One page of classwork. Both the list and its entries may be null.
 */
@Keep
data class AssignmentsDTO(
    @SerializedName("assignments") val assignments: List<AssignmentDTO?>?
)

@Keep
data class AssignmentDTO(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("instructions") val instructions: String?,
    @SerializedName("due_date") val dueDate: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("teacher") val teacher: TeacherDTO? = null,
    @SerializedName("submission") val submission: SubmissionDTO? = null
)

/** The student's work on an assignment: its text and files, saved or turned in. */
@Keep
data class SubmissionDTO(
    @SerializedName("id") val id: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("attachments") val attachments: List<Any>?
)

/** The work sent for an assignment: saved as a draft, or turned in. */
@Keep
data class SubmissionRequest(
    @SerializedName("text") val text: String,
    @SerializedName("attachmentIds") val attachmentIds: List<String>,
    @SerializedName("turnIn") val turnIn: Boolean
)
