package app.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A school as the schools menu lists it. */
@Parcelize
data class SchoolItem(val name: String, val id: Long) : Parcelable
