package models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The disclaimer shown under the dining menus; null or empty text means the default one. */
@Keep
data class Disclaimer(
    @SerializedName("text") val text: String? = null
)
