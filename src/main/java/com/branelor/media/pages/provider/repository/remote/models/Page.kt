/*
 * Gson model of one page; PagesViewModel passes its content to the WebView as a URL.
 */
package com.branelor.media.pages.provider.repository.remote.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Page(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("content")
    val content: String = "",
)
