/*
 * Gson model of the pages reply; pages is null when the reply carries no "pages" list.
 */
package com.branelor.media.pages.provider.repository.remote

import androidx.annotation.Keep

import com.branelor.media.pages.provider.repository.remote.models.Page

import com.google.gson.annotations.SerializedName

@Keep
data class PagesResponse(
    @SerializedName("pages")
    val pages: List<Page>? = null,
)
