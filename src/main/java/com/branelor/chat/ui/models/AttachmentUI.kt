package com.branelor.chat.ui.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * An attachment of a message, with the time of the message that carries it.
 */
@Keep
@Parcelize
data class AttachmentUI(
    val id: String = "",
    val name: String = "",
    val url: String = "",
    val contentType: String = "",
    val createdAt: String = ""
) : Parcelable
