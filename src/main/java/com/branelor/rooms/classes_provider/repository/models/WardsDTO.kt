package com.branelor.rooms.classes_provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A guardian's children, as the server sends them. */
@Keep
data class WardsDTO(@SerializedName("wards") val wards: List<WardDTO>?)

@Keep
data class WardDTO(@SerializedName("id") val id: String?, @SerializedName("name") val name: String?)
