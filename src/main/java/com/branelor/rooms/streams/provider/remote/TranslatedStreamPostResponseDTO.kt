/*
 * Holds one translated stream post read from JSON by Gson, mapping the stream id, title and
 * content through the aliased SerializedName; @Keep retains the class under code shrinking.
 */
package com.branelor.rooms.streams.provider.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class TranslatedStreamPostResponseDTO(
    @field:c_2("streamId") val streamId: String,
    @field:c_2("title") val title: String,
    @field:c_2("content") val content: String
)
