package com.branelor.attachments.provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A newly created attachment: the file is uploaded to presigned_url and then read from
 * public_url.
 */
@Keep
data class CreateAttachmentResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("presigned_url") val presigned_url: String?,
    @SerializedName("public_url") val public_url: String?,
    @SerializedName("file_name") val file_name: String?,
    @SerializedName("mime_type") val mime_type: String?,
    @SerializedName("isFlagged") val isFlagged: Boolean?
)
