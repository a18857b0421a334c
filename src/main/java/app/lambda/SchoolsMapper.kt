/*
 * Rebuilds the app's school feeds from stored SchoolDetails rows. Each school's fields are copied
 * into a FeedState, and each of its section holders becomes a FeedSettings whose filters are
 * FilterOptions. A section's feature list is decoded from its JSON text with the injected Gson.
 */
package app.lambda

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import entities.SchoolDetails
import models.FeedKind
import models.FeedSettings
import models.FilterOption
import school.FeedState

/**
 * Turns stored schools back into the [FeedState]s the app shows. Schools, sections and filters come
 * out in position order.
 */
class SchoolsMapper(private val gson: Gson = Gson()) {

    /**
     * Sorting happens at three levels: filters inside each section, sections inside each school,
     * and schools across the whole result. Each level is sorted by its position after mapping.
     * Because sortedBy is stable, schools at positions 2, 0 and 2 come out as 0, 2, 2, and the two
     * 2s keep their stored order.
     */
    fun fromEntities(entities: List<SchoolDetails>): List<FeedState> =
        entities.map { details ->
            val school = details.school
            FeedState(
                id = school.id,
                name = school.name,
                token = school.token,
                organizationAlias = school.organizationAlias,
                homeScreenEnabled = school.homeScreenEnabled,
                combinedFeedEnabled = school.combinedFeedEnabled,
                sections = details.sections.map { holder ->
                    val section = holder.section
                    // A null featuresJson makes Gson return null, which becomes an empty list.
                    FeedSettings(
                        id = section.id,
                        name = section.name,
                        icon = section.icon,
                        filters = holder.filters
                            .map { filter -> FilterOption(filter.position, filter.id, filter.name) }
                            .sortedBy { filter -> filter.position },
                        features = gson.fromJson<List<String>>(
                            section.featuresJson,
                            object : TypeToken<List<String>>() {}.type
                        ) ?: emptyList(),
                        formsLink = section.formsLink,
                        kind = FeedKind.fromValue(section.kind),
                        position = section.position
                    )
                }.sortedBy { section -> section.position },
                position = school.position,
                appToggleName = school.appToggleName,
                appButtonText = school.appButtonText,
                isDefault = school.isDefault,
            )
        }.sortedBy { school -> school.position }
}
