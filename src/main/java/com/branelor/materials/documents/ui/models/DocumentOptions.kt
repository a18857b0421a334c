package com.branelor.materials.documents.ui.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * What the document sheet and the preview need to know about the chosen document: its MIME
 * type (null when unknown) and whether it is a link rather than a file.
 */
@Keep
data class DocumentOptions(
    val mimeType: String?,
    val isLink: Boolean
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(mimeType)
        writeInt(if (isLink) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DocumentOptions> {
        override fun createFromParcel(parcel: Parcel) = DocumentOptions(parcel)
        override fun newArray(size: Int) = arrayOfNulls<DocumentOptions>(size)
    }
}
