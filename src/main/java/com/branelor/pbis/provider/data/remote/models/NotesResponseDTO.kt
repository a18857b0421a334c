package com.branelor.pbis.provider.data.remote.models

/**
 * The behaviour notes written about one student in a class.
 */
data class NotesResponseDTO(
    val notes: List<NoteDTO> = emptyList()
)

data class NoteDTO(
    val id: String = "",
    val content: String = "",
    val createdAt: String? = null,
    val createdBy: String? = null
)
