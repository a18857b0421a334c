package com.branelor.attachments.provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An attachment to create: a file of [size] bytes to upload afterwards, or a link ([url]).
 * scope is "chat_threads" or "assignments"; scope_id the thread or the assignment, when known.
 */
@Keep
data class CreateAttachmentRequest(
    @SerializedName("scope") val scope: String,
    @SerializedName("scope_id") val scopeId: String,
    @SerializedName("file_name") val fileName: String,
    @SerializedName("mime_type") val mimeType: String,
    @SerializedName("size") val size: Long,
    @SerializedName("url") val url: String?
)
