/*
 * Gson model of one class as the JSON delivers it. Every field is nullable because Gson leaves a
 * missing key null and can bypass Kotlin's non-null checks.
 */
package com.branelor.rooms.classes_provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Because archivedAt is Any?, Gson picks its type from the JSON value. The teachers list can be
 * null, and so can any entry in it.
 */
@Keep
data class ClassDTO(
    @SerializedName("archivedAt") val archivedAt: Any?,
    @SerializedName("className") val className: String?,
    @SerializedName("colorCode") val colorCode: String?,
    @SerializedName("createdAt") val createdAt: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("published") val published: Boolean?,
    @SerializedName("teachers") val teachers: List<TeacherDTO?>?,
    @SerializedName("updatedAt") val updatedAt: String?,
    @SerializedName("termClassComposeId") val termClassComposeId: String?
)
