/*
 * Holds one selectable country for phone sign-in (name, flag drawable id, calling code, country
 * code) and makes it Parcelable so it can travel in a Bundle.
 */
package com.branelor.auth.login.ui.adapters

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CountryCode(
    val name: String = "",
    val flagDrawable: Int = 0,
    val countryCodeNumber: String = "",
    val countryCode: String = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(flagDrawable)
        out.writeString(countryCodeNumber)
        out.writeString(countryCode)
    }

    companion object CREATOR :
        Parcelable.Creator<CountryCode> {
        /**
         * Reads the fields in exactly the order writeToParcel wrote them, and turns a null string
         * into an empty one to match the constructor defaults.
         */
        override fun createFromParcel(parcel: Parcel) =
            CountryCode(
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: ""
            )

        override fun newArray(size: Int): Array<CountryCode?> {
            return arrayOfNulls(size)
        }
    }
}
