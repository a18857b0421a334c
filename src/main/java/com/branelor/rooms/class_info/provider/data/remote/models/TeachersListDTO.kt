package com.branelor.rooms.class_info.provider.data.remote.models

import androidx.annotation.Keep
import com.branelor.rooms.classes_provider.repository.models.TeacherDTO
import com.google.gson.annotations.SerializedName

/**
 * The teachers from v1/classes/[class_id]/teachers; the list and its entries may be null.
 */
@Keep
data class TeachersListDTO(
    @SerializedName("teachers") val teachers: List<TeacherDTO?>?
)
