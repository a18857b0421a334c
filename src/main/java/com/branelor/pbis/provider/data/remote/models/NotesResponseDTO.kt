package com.branelor.pbis.provider.data.remote.models

import androidx.annotation.Keep

/**
 * A student's behaviour notes, from v1/classes/{classId}/behaviors/{studentUserId}/notes; a note's
 * author is createdBy (a user id, whom an answer goes to), named createdByName.
 */
@Keep
data class NotesResponseDTO(
    val notes: List<NoteDTO> = emptyList()
)

@Keep
data class NoteDTO(
    val id: String = "",
    val content: String = "",
    val createdAt: String? = null,
    val createdBy: String? = null,
    val createdByName: String? = null
)
