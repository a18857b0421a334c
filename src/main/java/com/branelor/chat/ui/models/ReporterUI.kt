/*
 * Carries a reporter's names and ids as a Parcelable value, each defaulting to an empty string.
 */
package com.branelor.chat.ui.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ReporterUI(
    val firstName: String = "",
    val friendlyId: String = "",
    val id: String = "",
    val lastName: String = "",
    val userId: String = ""
) : Parcelable
