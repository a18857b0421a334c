package com.branelor.chat.ui.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.branelor.riodell.R
import kotlinx.parcelize.Parcelize
import util.isEmptyList

@Keep
@Parcelize
data class ThreadUI(
    val id: String,
    val participants: List<RecipientUI>,
    val wards: String = "",
    val threadType: String = "",
    val lastMessageReadAt: Long = 0L,
    /** The thread's title (or the other people's names) and its last message, as the list shows them. */
    val title: String = "",
    val lastMessage: String = ""
) : Parcelable {
    val isGroupChat
        get() = participants.size > 1

    /**
     * Uses the first participant's role; an empty list falls back to the student role.
     */
    fun participantRole(): Int =
        participants.takeIf { it.isNotEmpty() }?.firstOrNull()?.role ?: R.string.student_type

    /**
     * Sorting by full name keeps the title independent of list order; names join with ", ".
     */
    fun threadName() = participants.sortedBy { it.fullName }
        .joinToString { participant -> participant.fullName }
}
