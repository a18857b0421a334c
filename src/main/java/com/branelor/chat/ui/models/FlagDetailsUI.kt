package com.branelor.chat.ui.models

import android.os.Parcelable
import androidx.annotation.Keep
import app.flags.MessageFlagStatus
import app.flags.ResolutionType
import kotlinx.parcelize.Parcelize

/**
 * The flag on a message: who reported it and how it was resolved. Built without arguments for a
 * message that is not flagged.
 */
@Keep
@Parcelize
data class FlagDetailsUI(
    val status: MessageFlagStatus = MessageFlagStatus.MESSAGE_FLAG_STATUS_UNSPECIFIED,
    val messageFlagId: String = "",
    val reportedBy: ReporterUI = ReporterUI(),
    val resolvedAt: String = "",
    val resolutionType: ResolutionType = ResolutionType.RESOLUTION_TYPE_UNSPECIFIED
) : Parcelable {

    /**
     * A flag is resolved once it has a resolution time.
     */
    fun isResolved() = resolvedAt.isNotEmpty()

    /** The flag's mark shows, until the flag is resolved, to the user who reported the message. */
    fun isFlagVisible(roomsInfo: rooms.info.model.RoomsInfo) = !isResolved() && reportedBy.userId == roomsInfo.userId
}
