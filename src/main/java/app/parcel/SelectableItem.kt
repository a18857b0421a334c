package app.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * A choice offered for picking (MultiParcelCreator case 0 reads a thread's parties as these): the
 * text it is picked by ([getTicket]) and its [options], shown joined (SwitchLambda 27, 28).
 */
class SelectableItem(val id: String, private val ticket: String, val options: List<String>) : Parcelable {

    fun getTicket(): String = ticket

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(ticket)
        parcel.writeStringList(options)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectableItem> {
            override fun createFromParcel(parcel: Parcel) =
                SelectableItem(parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.createStringArrayList().orEmpty())

            override fun newArray(size: Int) = arrayOfNulls<SelectableItem>(size)
        }
    }
}
