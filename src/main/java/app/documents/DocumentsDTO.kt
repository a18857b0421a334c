package app.documents

/**
 * One folder of the documents tree with the documents and folders directly inside it. An empty
 * name is the root folder.
 */
data class DirectoryDTO(
    val id: Long = 0L,
    val name: String? = null,
    val documents: List<DocumentDTO> = emptyList(),
    val folders: List<DirectoryDTO> = emptyList()
)

data class DocumentDTO(
    val id: Long = 0L,
    val name: String = "",
    val mimeType: String = "",
    val url: String = "",
    val description: String? = null,
    val path: String? = null,
    val updatedAt: String? = null,
    val owner: OwnerDTO = OwnerDTO(),
    val createdBy: String? = null,
    val size: Long = 0L,
    val isShared: Boolean = false,
    /** The folder it is in; documents are told apart by name within it. */
    @com.google.gson.annotations.SerializedName("folderId") val parentFolder: String? = null
)

data class OwnerDTO(
    val id: String = "",
    val name: String = "",
    val email: String? = null,
    val avatarUrl: String? = null
)
