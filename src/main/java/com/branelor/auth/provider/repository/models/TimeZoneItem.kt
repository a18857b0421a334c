package com.branelor.auth.provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One time zone of the list the auth service offers: its name, its offset from UTC and the flag
 * the app reads as canonicalName.
 */
@Keep
data class TimeZoneItem(
    @SerializedName("name") val name: String?,
    @SerializedName("utcOffset") val utcOffset: Int?,
    @SerializedName("canonicalName") val canonicalName: Boolean?
)
