/*
 * Wraps the settings object, which is null when the key is absent.
 */
package com.branelor.rooms.classes_provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClassSettingsDTO(
    @SerializedName("settings") val settings: SettingsDTO? = null,
)
