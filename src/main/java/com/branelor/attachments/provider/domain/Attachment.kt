package com.branelor.attachments.provider.domain

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A file or link attached to a message or a submission. The file is uploaded to presigned_url and
 * read from public_url.
 */
@Keep
@Parcelize
data class Attachment(
    val id: String = "",
    val presigned_url: String = "",
    val public_url: String = "",
    val file_name: String = "",
    val mime_type: String = "",
    val isFlagged: Boolean = false,
    val isLink: Boolean = false
) : Parcelable {
    val url: String get() = public_url

    val name: String get() = file_name

    val contentType: String get() = mime_type
}
