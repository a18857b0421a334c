/*
 * Holds one chat recipient for the UI as a Parcelable value whose fields default to empty strings
 * and a student role.
 */
package com.branelor.chat.ui.models

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.Keep
import androidx.databinding.ObservableBoolean
import com.branelor.riodell.R
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RecipientUI(
    val id: String = "",
    val userId: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val avatarUrl: String = "",
    val email: String = "",
    val role: Int = R.string.student_type,
    val wards: String = ""
) : Parcelable {

    /**
     * Not parceled and rebuilt from both names; an empty last name leaves a trailing space.
     */
    @IgnoredOnParcel
    val fullName = listOf(firstName, lastName).joinToString(separator = " ")

    /**
     * Not parceled, so a restored copy always starts unselected.
     */
    @IgnoredOnParcel
    val isSelected = ObservableBoolean(false)

    @ColorRes
    fun getPlaceHolderBackgroundColor() = R.color.tan10

    @ColorRes
    fun getPlaceHolderFontColor() = R.color.purpleEggplant
}
