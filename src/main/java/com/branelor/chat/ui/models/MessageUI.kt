package com.branelor.chat.ui.models

import android.os.Parcelable
import androidx.annotation.Keep
import app.model.MessageType
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A message of a thread as the screens show it. translatedContent is empty until the message is
 * translated.
 */
@Keep
@Parcelize
data class MessageUI(
    val deliveryId: String,
    val id: String,
    val content: String,
    val translatedContent: String,
    val chatThreadId: String,
    val status: Int,
    val createdAt: String,
    val createdBy: RecipientUI,
    val association: AssociationUI?,
    val attachments: List<AttachmentUI>,
    val isFlagged: Boolean = false,
    var isTranslated: Boolean = false,
    val flagDetails: FlagDetailsUI = FlagDetailsUI(),
    val messageType: MessageType = MessageType.MESSAGE_TYPE_DEFAULT,
    val markAsRead: Boolean = false,
    val visibility: String = "",
    val translationLanguage: String = ""
) : Parcelable {
    /**
     * Whether the thread shows [contentTranslation] in place of the text: [isTranslated], under the
     * name t_2 case 8's Translating and RevertTranslation set, so the options sheet offers what the
     * thread shows.
     */
    var translated: Boolean
        @JvmName("translatedAlias") get() = isTranslated
        @JvmName("setTranslatedAlias") set(value) { isTranslated = value }

    @IgnoredOnParcel
    var contentTranslation: String = translatedContent
}
