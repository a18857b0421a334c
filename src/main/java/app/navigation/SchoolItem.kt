package app.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A school as the schools menu lists it. */
@Parcelize
data class SchoolItem(val name: String, val id: Long) : Parcelable {
    companion object {
        /** The picker item of the school [name] with [id]. */
        fun create(name: String, id: Long) = SchoolItem(name, id)
    }
}
