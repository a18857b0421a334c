package com.branelor.materials.documents.ui.models

/** A document in a folder; documents are told apart by name within their parent folder. */
data class Document(val id: String = "", val name: String = "", val parentFolder: String? = null)
