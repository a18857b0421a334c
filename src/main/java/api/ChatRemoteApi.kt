/*
 * Declares Retrofit calls to the chat server for threads, messages, flags, translations, follows
 * and participants. Every call is a suspend function that returns a Response, so callers check the
 * status and body themselves instead of catching HTTP errors. Path placeholders are filled from
 * @Path arguments, and @Query arguments are appended to the URL. Retrofit leaves out a query
 * parameter whose value is null. Three calls share the find endpoint and differ only in the query
 * parameters they send with the participant list.
 */
package api

import com.branelor.chat.provider.repository.remote.models.ChatThreadDTO
import com.branelor.chat.provider.repository.remote.models.ChatThreadMessagesDTO
import com.branelor.chat.provider.repository.remote.models.CreateChatThreadDTO
import com.branelor.chat.provider.repository.remote.models.CreateChatThreadRequestBodyDTO
import com.branelor.chat.provider.repository.remote.models.MarkMessageAsReadRequestDTO
import com.branelor.chat.provider.repository.remote.models.MessageDTO
import com.branelor.chat.provider.repository.remote.models.ParticipantDTO
import com.branelor.chat.provider.repository.remote.models.TranslateMessageRequestDTO
import com.branelor.chat.provider.repository.remote.models.TranslatedMessageDTO
import com.branelor.chat.provider.repository.remote.models.MessageDetailsDTO
import com.branelor.chat.provider.repository.remote.models.ThreadFollowDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatRemoteApi {

    /**
     * Reads a thread's messages relative to timestamp, with direction sent as given. Language goes
     * as lang.
     */
    @GET("v1/chat_threads/{chat_thread_id}/messages")
    suspend fun syncThreadMessages(
        @Path("chat_thread_id") chatThreadId: String,
        @Query("lang") language: String,
        @Query("timestamp") timestamp: Long,
        @Query("direction") direction: String
    ): Response<ChatThreadMessagesDTO>

    /**
     * The thread between the given users, with its messages in the given language.
     */
    @POST("v1/chat_threads/find")
    suspend fun refreshChatThread(
        @Query("lang") language: String,
        @Body users: List<ParticipantDTO>
    ): Response<ChatThreadDTO>

    /**
     * The thread between the given users, read from messageId in the given direction.
     */
    @POST("v1/chat_threads/find")
    suspend fun listChatThread(
        @Query("messageId") messageId: String?,
        @Query("direction") direction: String?,
        @Body users: List<ParticipantDTO>
    ): Response<ChatThreadDTO>

    /**
     * The thread of a class section between the given users, who are all of audienceType.
     */
    @POST("v1/chat_threads/find")
    suspend fun findChatThread(
        @Query("sectionId") sectionId: String,
        @Query("audienceType") audienceType: String,
        @Body users: List<ParticipantDTO>
    ): Response<ChatThreadDTO>

    /**
     * Fetches one thread by its id, without a participant lookup.
     */
    @GET("v1/chat_threads/{chat_thread_id}")
    suspend fun getChatThread(@Path("chat_thread_id") chatThreadId: String): Response<ChatThreadDTO>

    /**
     * Creates a thread from the request body. The response holds the created thread.
     */
    @POST("v1/chat_threads")
    suspend fun createChatThread(@Body body: CreateChatThreadRequestBodyDTO): Response<ChatThreadDTO>

    /**
     * Posts a message to an existing thread. The response holds the message as the server stored
     * it.
     */
    @POST("v1/chat_threads/{chat_thread_id}/messages")
    suspend fun sendMessage(
        @Path("chat_thread_id") chatThreadId: String,
        @Body body: CreateChatThreadDTO
    ): Response<MessageDTO>

    /**
     * The body names what to mark as read. The response has no content, so only its status
     * matters.
     */
    @POST("v1/chat_threads/read")
    suspend fun markAsRead(@Body body: MarkMessageAsReadRequestDTO): Response<Unit>

    /**
     * The same endpoint sets or clears the flag, depending on isFlagged.
     */
    @PUT("v1/messages/{message_id}/flag")
    suspend fun flagMessage(
        @Path("message_id") messageId: String,
        @Query("isFlagged") isFlagged: Boolean
    ): Response<Unit>

    /**
     * The body carries the translation request for the message. The response holds the translated
     * message.
     */
    @POST("v1/messages/{message_id}/translate")
    suspend fun translateMessage(
        @Path("message_id") messageId: String,
        @Body body: TranslateMessageRequestDTO
    ): Response<TranslatedMessageDTO>

    /** The files attached to a thread's messages (its attachments screen). */
    @GET("v1/chat_threads/{chat_thread_id}/attachments")
    suspend fun getThreadAttachments(
        @Path("chat_thread_id") chatThreadId: String
    ): Response<List<com.branelor.attachments.provider.repository.models.CreateAttachmentResponse>>

    // A thread's members, its follow state and a message's details (jobs 46-48).

    @GET("v1/chat_threads/{chat_thread_id}/members")
    suspend fun getThreadMembers(@Path("chat_thread_id") chatThreadId: String): Response<List<ParticipantDTO>>

    /**
     * Reads whether the signed-in user follows the thread.
     */
    @GET("v1/chat_threads/{chat_thread_id}/follow")
    suspend fun getThreadFollow(@Path("chat_thread_id") chatThreadId: String): Response<ThreadFollowDTO>

    /**
     * Sets the follow state and returns the resulting state, so the caller can show the server's
     * answer.
     */
    @PUT("v1/chat_threads/{chat_thread_id}/follow")
    suspend fun followThread(
        @Path("chat_thread_id") chatThreadId: String,
        @Query("isFollowing") isFollowing: Boolean
    ): Response<ThreadFollowDTO>

    /**
     * Fetches the details of a single message by its id.
     */
    @GET("v1/messages/{message_id}/details")
    suspend fun getMessageDetails(@Path("message_id") messageId: String): Response<MessageDetailsDTO>

    /**
     * The reply text goes in a string map as the request body. The response holds the new reply
     * message.
     */
    @POST("v1/messages/{message_id}/reply")
    suspend fun replyToMessage(
        @Path("message_id") messageId: String,
        @Body body: Map<String, String>
    ): Response<MessageDTO>

    /**
     * Replaces a message's fields with those in the map. The response holds the updated message.
     */
    @PUT("v1/messages/{message_id}")
    suspend fun editMessage(
        @Path("message_id") messageId: String,
        @Body body: Map<String, String>
    ): Response<MessageDTO>

    /**
     * Deletes a message by its id. The response body is empty.
     */
    @DELETE("v1/messages/{message_id}")
    suspend fun deleteMessage(@Path("message_id") messageId: String): Response<Unit>

    @POST("v1/messages/{message_id}/report")
    suspend fun reportMessage(
        @Path("message_id") messageId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<Unit>

    /**
     * Takes the id of the flag itself, not a message id, unlike flagMessage, which works by
     * message id.
     */
    @DELETE("v1/message_flags/{flag_id}")
    suspend fun removeMessageFlag(@Path("flag_id") flagId: String): Response<Unit>

    /** The people of a class that a new thread can be started with (the signed-in user left out). */
    @GET("v1/classes/{class_id}/chat_participants")
    suspend fun getChatParticipants(@Path("class_id") classId: String): Response<List<ParticipantDTO>>
}
