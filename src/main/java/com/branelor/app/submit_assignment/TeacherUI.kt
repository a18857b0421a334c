/*
 * Carries a teacher's details across a Parcel. writeToParcel writes the five strings in
 * declaration order, and the Parcel constructor reads them back in that same order, turning a null
 * read into an empty string, so both must change together. The CREATOR companion rebuilds
 * instances through that constructor.
 */
package com.branelor.app.submit_assignment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TeacherUI(
    val id: String = "",

    @get:JvmName("getFirstName")
    val firstName: String = "",

    @get:JvmName("getLastName")
    val lastName: String = "",

    val avatarUrl: String = "",
    val userId: String = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(firstName)
        writeString(lastName)
        writeString(avatarUrl)
        writeString(userId)
    }

    override fun describeContents() = 0

    /**
     * Joins the names with one space, so two empty names give a single space rather than an empty
     * string.
     */
    val fullName get() = "$firstName $lastName"

    companion object CREATOR : Parcelable.Creator<TeacherUI> {
        override fun createFromParcel(parcel: Parcel) = TeacherUI(parcel)
        override fun newArray(size: Int) = arrayOfNulls<TeacherUI>(size)
    }
}
