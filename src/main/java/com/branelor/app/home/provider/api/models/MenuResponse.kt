/*
 * Holds one day's menu read from JSON by Gson: each field takes the key named in its annotation,
 * and every field defaults to null, so a missing key stays null.
 */
package com.branelor.app.home.provider.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MenuResponse(
    @c_2("id") var id: Long? = null,
    @c_2("name") var name: String? = null,
    @c_2("breakfast") var breakfast: String? = null,
    @c_2("lunch") var lunch: String? = null,
    @c_2("dinner") var dinner: String?  = null,
    @c_2("date") var date: String? = null,
    @c_2("month") var month: String? = null,
    @c_2("dayOfWeek") var dayOfWeek: String? = null,
    @c_2("dayOfMonth") var dayOfMonth: String? = null
)
