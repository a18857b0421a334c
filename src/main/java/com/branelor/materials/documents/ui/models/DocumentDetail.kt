package com.branelor.materials.documents.ui.models

/**
 * The details screen's view of one document; updatedAt is already formatted for display.
 */
data class DocumentDetail(
    val id: Long,
    val name: String,
    val mimeType: String,
    val url: String,
    val description: String?,
    val path: String?,
    val updatedAt: String?,
    val owner: Owner,
    val createdBy: String?,
    val size: Long,
    val isShared: Boolean
)

data class Owner(
    val id: String,
    val name: String,
    val email: String?,
    val avatarUrl: String?
)
