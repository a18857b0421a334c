package com.branelor.chat.ui.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * What a message is about: an assignment or a behaviour (PBIS) note.
 */
@Keep
sealed class AssociationUI : Parcelable {
    abstract val id: String
    abstract val title: String

    @Keep
    @Parcelize
    data class AssignmentUI(override val id: String, override val title: String) : AssociationUI()

    @Keep
    @Parcelize
    data class PbisNoteUI(override val id: String, override val title: String) : AssociationUI()
}
