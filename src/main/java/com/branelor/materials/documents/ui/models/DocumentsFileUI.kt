package com.branelor.materials.documents.ui.models

import android.os.Parcelable
import android.webkit.MimeTypeMap
import kotlinx.parcelize.Parcelize

/** A document's file as the download dialog takes it: its id, name, extension and address. */
@Parcelize
data class DocumentsFileUI(
    val id: Long,
    val fileName: String,
    val fileExtension: String,
    val url: String,
) : Parcelable {
    companion object {
        /** The file of [document]; its extension is its type's. */
        fun of(document: DocumentOptions) = DocumentsFileUI(
            document.id,
            document.name,
            document.mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) ?: it.substringAfterLast('/') }.orEmpty(),
            document.url,
        )
    }
}
