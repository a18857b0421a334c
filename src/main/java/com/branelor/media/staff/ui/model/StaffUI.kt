package com.branelor.media.staff.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A staff member as the directory and the member's sheet show them; a missing contact is empty. */
@Parcelize
data class StaffUI(
    val id: Long,
    val name: String,
    val title: String,
    val department: String,
    val email: String,
    val phone: String,
    val website: String
) : Parcelable
