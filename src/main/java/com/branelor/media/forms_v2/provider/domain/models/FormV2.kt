package com.branelor.media.forms_v2.provider.domain.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A form of the forms v2 list, handed to the details screen. The screens read id, uniqueId
 * (e-signature email validation), name, description and closeDate; every field may be absent.
 * The parcel holds eight strings, the nullable flag, then three strings, in constructor order.
 */
@Keep
data class FormV2(
    val id: String?,
    val uniqueId: String?,
    val name: String?,
    val description: String?,
    val status: String?,
    val openDate: String?,
    val closeDate: String?,
    val createdAt: String?,
    val requiresSignature: Boolean?,
    val updatedAt: String?,
    val sectionId: String?,
    val url: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) (parcel.readInt() != 0) else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The flag is written as a presence marker followed by its value, so null survives the trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(uniqueId)
        writeString(name)
        writeString(description)
        writeString(status)
        writeString(openDate)
        writeString(closeDate)
        writeString(createdAt)
        if (requiresSignature == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (requiresSignature) 1 else 0)
        }
        writeString(updatedAt)
        writeString(sectionId)
        writeString(url)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FormV2> {
        override fun createFromParcel(parcel: Parcel) = FormV2(parcel)
        override fun newArray(size: Int) = arrayOfNulls<FormV2>(size)
    }
}
