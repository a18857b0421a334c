package models

import androidx.annotation.Keep

/** The USDA statement's page that the dining disclaimer opens; null fields mean the USDA's own page. */
@Keep
data class DiningUsda(
    val url: String? = null,
    val title: String? = null
)
