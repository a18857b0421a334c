package com.branelor.media.events.provider.repository.remote.models

import androidx.annotation.Keep
import com.branelor.api.models.PagingMeta
import com.google.gson.annotations.SerializedName

/**
 * One page of events with its paging totals; both may be null.
 */
@Keep
data class EventsListResponse(
    @SerializedName("events") val events: List<EventResponse>?,
    @SerializedName("meta") val meta: PagingMeta?
)
