package com.branelor.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Paging totals sent as "meta" beside a page of items.
 */
@Keep
data class PagingMeta(
    @SerializedName("totalPages") val totalPages: Int,
    @SerializedName("totalCount") val totalCount: Int
)
