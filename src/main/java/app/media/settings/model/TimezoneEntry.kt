package app.media.settings.model

/** A row of the time zone list, made from a [com.branelor.auth.provider.repository.models.TimeZoneItem]. */
data class TimezoneEntry(
    val name: String,
    val utcOffset: Int,
    val canonicalName: Boolean
)
