package app.documents

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The documents (files) service. The paths are absolute, so they resolve against the host root
 * and not against the base path of the Retrofit instance that creates this service.
 */
interface DocumentsApi {
    /**
     * The root folder. With a class id it is that class's folder, without one the school's.
     */
    @GET("/files-api/directories")
    suspend fun getRootDirectory(
        @Query("class_id") classId: String?
    ): Response<DirectoryDTO>

    @GET("/files-api/directories/{id}")
    suspend fun getDirectory(
        @Path("id") directoryId: String
    ): Response<DirectoryDTO>

    /**
     * Searches the folder and the folders below it; the result is one folder holding the matches.
     */
    @GET("/files-api/directories/{id}/search")
    suspend fun searchDirectory(
        @Path("id") directoryId: String,
        @Query("q") query: String
    ): Response<DirectoryDTO>

    @GET("/files-api/documents/{id}")
    suspend fun getDocumentDetails(
        @Path("id") documentId: String
    ): Response<DocumentDTO>

    /** Renames the document; the answer is the renamed document. */
    @PATCH("/files-api/documents/{id}")
    suspend fun renameDocument(
        @Path("id") documentId: String,
        @Body body: Map<String, String>
    ): Response<DocumentDTO>

    /** Deletes the document; the answer is the deleted document. */
    @DELETE("/files-api/documents/{id}")
    suspend fun deleteDocument(
        @Path("id") documentId: String
    ): Response<DocumentDTO>
}
