package com.branelor.materials.documents.ui.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The chosen document as the document sheet, the preview and the download need it: its id, name,
 * file URL, MIME type (null when unknown) and whether it is a link rather than a file.
 */
@Keep
data class DocumentOptions(
    val id: Long,
    val name: String,
    val url: String,
    val mimeType: String?,
    val isLink: Boolean
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeString(name)
        writeString(url)
        writeString(mimeType)
        writeInt(if (isLink) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DocumentOptions> {
        override fun createFromParcel(parcel: Parcel) = DocumentOptions(parcel)
        override fun newArray(size: Int) = arrayOfNulls<DocumentOptions>(size)
    }
}
