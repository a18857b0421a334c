/*
 * Top-level classes response, where the list and each entry may be null.
 */
package com.branelor.rooms.classes_provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClassesDTO(
    @SerializedName("classes") val classes: List<ClassDTO?>?
)
