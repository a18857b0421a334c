package com.branelor.materials.documents.ui.models

import app.documents.DocumentDTO

/**
 * One folder of the documents screen with its documents and subfolders; folderId -1 is no folder
 * yet, and a null or empty name is the root.
 */
data class DocumentFolder(
    var folderId: Long = -1L,
    var folderName: String? = null,
    val documents: List<DocumentDTO> = emptyList(),
    val folders: List<DocumentFolder> = emptyList()
) {
    /** The folder's id under the name the folder coroutines use. */
    var id: Long
        get() = folderId
        set(value) {
            folderId = value
        }
}
