package com.branelor.rooms.class_info.provider.data.remote.models

import androidx.annotation.Keep
import com.branelor.rooms.classes_provider.repository.models.TeacherDTO
import com.google.gson.annotations.SerializedName

/**
 * The class from v1/classes/[class_id]; owner is the teacher who owns the class.
 */
@Keep
data class ClassInfoContentDTO(
    @SerializedName("owner") val owner: TeacherDTO?
)
