package com.branelor.rooms.classes_provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A class's teacher as the server sends it; the fields match TeacherUI, and any may be absent.
 */
@Keep
data class TeacherDTO(
    @SerializedName("id") val id: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("avatarUrl") val avatarUrl: String?,
    @SerializedName("userId") val userId: String?
)
