package com.branelor.chat.provider.repository.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * What a sent message is about; typeName is the name of the association type.
 */
@Keep
data class ChatThreadAssociationDTO(
    @SerializedName("id") val id: String,
    @SerializedName("typeName") val typeName: String,
    @SerializedName("name") val name: String
)
