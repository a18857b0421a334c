/*
 * Maps the feature keys of a class's settings JSON onto isEnabled flags. A missing key leaves its
 * flag null, so callers choose the default. Because every parameter has a default, Kotlin
 * generates a no-argument constructor for Gson.
 */
package com.branelor.rooms.classes_provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SettingsDTO(
    @SerializedName("documents") val isDocumentsEnabled: Boolean? = null,
    @SerializedName("messages") val isMessagesEnabled: Boolean? = null,
    @SerializedName("class_info") val isClassInfoEnabled: Boolean? = null,
    @SerializedName("announcements") val isAnnouncementsEnabled: Boolean? = null,
    @SerializedName("classwork") val isClassworkEnabled: Boolean? = null,
    @SerializedName("behavior") val isBehaviorEnabled: Boolean? = null,
)
