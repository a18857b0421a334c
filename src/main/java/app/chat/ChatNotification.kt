package app.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The chat push a thread was opened from: the class ([roomId]) and its name ([room]). */
@Parcelize
data class ChatNotification(val roomId: String, val room: String) : Parcelable
