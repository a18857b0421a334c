/*
 * Keeps the school list cached in Room and refreshed from the server through the CachedSource
 * hooks it overrides. fetchValue asks the server for the organization's secondary organizations,
 * convertInput turns that response into FeedState records, and storeValue writes them through
 * saveSchools. fetchFlow streams the stored schools from the DAO, and convertOutput maps those
 * rows back with the repository's mapper. needsRefresh decides from the stored list and the online
 * flag whether to fetch, and it marks the repository's first load as done.
 */
package schools.repository

import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import app.flow.CachedSource
import app.result.ApiResult
import kotlinx.coroutines.flow.Flow
import network.safeApiCall
import com.branelor.organization_provider.repository.models.SecondaryOrgsResponse
import androidx.room.CoroutinesRoom
import com.google.gson.Gson
import database.SaveSchoolsTransaction
import database.SchoolsDaoImpl
import database.SchoolsQueryCallable
import entities.SchoolAggregate
import entities.SchoolDetails
import entities.SchoolEntity
import entities.SectionEntity
import entities.SectionFilter
import entities.SectionHolder
import models.FeedKind
import models.FeedSettings
import school.FeedState
import models.FilterOption
import util.orFalse
import util.orZero
import java.util.Locale
import kotlin.random.Random

/**
 * workingOnline makes needsRefresh ask for a fetch even when schools are already stored.
 */
class SchoolsNetworkBoundResource(
    val repository: SchoolsRepository,
    val workingOnline: Boolean
) : CachedSource() {

    /**
     * A null response or a null organization list gives an empty list. Missing fields fall back to
     * 0, "" or false, and input of any other type fails the cast.
     */
    override fun convertInput(input: Any?): Any? {

        val response = input as SecondaryOrgsResponse?

        return response?.secondaryOrganizations?.map { secondaryOrganization ->

            val parentFeatureFlags = response.parentOrganizationFeatureFlags

            // Settings sections are dropped, and combined feed sections stay only when the school
            // enables them. The remaining sections are sorted by id, while each section's filters
            // are sorted by position.
            FeedState(
                id = secondaryOrganization.id.orZero(),
                name = secondaryOrganization.name ?: "",
                token = secondaryOrganization.token ?: "",
                organizationAlias = secondaryOrganization.organizationAlias ?: "",
                homeScreenEnabled = secondaryOrganization.settings?.mobileSettings?.isHomeScreenEnabled.orFalse(),
                combinedFeedEnabled = secondaryOrganization.settings?.mobileSettings?.isCombineedFeedEnabled.orFalse(),
                sections = (secondaryOrganization.customSections?.map { section ->
                    // The section kind comes from the first listed feature
                    val feature = section.features?.firstOrNull() ?: ""
                    // The kind is the first FeedKind whose features contain the section's first
                    // feature. When no kind lists it, null passes through toValue and fromValue,
                    // which settle the kind.
                    FeedSettings(
                        id = section.id.orZero(),
                        name = section.name ?: "",
                        icon = section.icon ?: "",
                        filters = (section.sectionFilters?.map { filter ->
                            FilterOption(filter.position.orZero(), filter.id.orZero(), filter.name ?: "")
                        } ?: emptyList()).sortedBy { filter -> filter.position },
                        features = section.features ?: emptyList(),
                        formsLink = section.links?.forms ?: "",
                        kind = FeedKind.fromValue(
                            FeedKind.toValue(
                                FeedKind.values().firstOrNull { kind -> kind.features.contains(feature) }
                            )
                        ),
                        position = section.position.orZero()
                    )
                }?.filter { section ->
                    section.kind != FeedKind.SETTINGS && (section.kind != FeedKind.COMBINED_FEED || secondaryOrganization.settings?.mobileSettings?.isCombineedFeedEnabled == true)
                } ?: emptyList()).sortedBy { feedSettings ->
                    feedSettings.id
                },
                formsServiceEnabled = parentFeatureFlags?.formsServiceEnabled.orFalse(),
                position = secondaryOrganization.position ?: 0,
                appToggleName = secondaryOrganization.settings?.mobileSettings?.appToggleName ?: "",
                appButtonText = secondaryOrganization.settings?.mobileSettings?.appButtonText ?: "",
            )

        } ?: emptyList<FeedState>()

    }

    /**
     * This uses the same mapper that SchoolsRepository.observeSchools applies to the same DAO
     * rows.
     */
    override fun convertOutput(output: Any?): Any? {

        return repository.mapper.fromEntities(output as List<SchoolDetails>)

    }

    /**
     * safeApiCall wraps the call so that the result arrives as an ApiResult, for the repository's
     * organizationId.
     */
    override suspend fun fetchValue(): ApiResult<Any?> {

        return safeApiCall { repository.api.getSchools(repository.organizationId) }

    }

    override suspend fun fetchFlow(): Flow<Any?>? {

        return repository.db.getSchools()

    }

    /**
     * This clears isFirstLoad on every check, which turns the repository's shouldRefresh false.
     * For example, offline with three stored schools it returns false, while with none stored it
     * returns true.
     */
    override fun needsRefresh(value: Any?): Boolean {

        val response = value as List<*>?

        repository.isFirstLoad = false

        return response.isNullOrEmpty() || workingOnline

    }

    /**
     * The value must be the FeedState list that convertInput builds.
     */
    override suspend fun storeValue(value: Any?) {

        return saveSchools(value as List<FeedState>)

    }

    /**
     * Stored rows are read first so each school keeps its default flag and home section id.
     * Everything is then written as aggregates.
     */
    suspend fun saveSchools(schools: List<FeedState>) {

        val dao = repository.db as SchoolsDaoImpl

        // The query takes no arguments and runs in a transaction through the DAO's callable.
        val query = RoomSQLiteQuery.acquire("select * from schools", 0)
        val storedSchools = CoroutinesRoom.execute(
            dao.database,
            true,
            CancellationSignal(),
            SchoolsQueryCallable(dao, query, 0)
        ) as List<SchoolDetails>

        // A school with no stored row is the default only at index 0. So a first save of three
        // schools marks only the first one as default.
        val aggregates = schools.mapIndexed { index, school ->

            val stored = storedSchools.firstOrNull { it.school.id == school.id }

            // Without a stored flag the first school becomes the default one
            val schoolEntity = SchoolEntity(
                school.id,
                school.name,
                school.organizationAlias,
                school.token,
                stored?.school?.isDefault ?: (index == 0),
                school.homeScreenEnabled,
                school.combinedFeedEnabled,
                school.position,
                school.appButtonText,
                school.appToggleName
            )

            // This is a copy, so adding the forms and home sections leaves the FeedState's own
            // list unchanged.
            val sections = school.sections.toMutableList()

            // Unlike the home section, the forms section gets a new random id on every save.
            if (school.formsServiceEnabled) {
                // The position is one past the highest section position, so 4 becomes 5. It is
                // zero when the school has no sections.
                val position = (sections.maxOfOrNull { it.position } ?: -1) + 1
                sections.add(
                    FeedSettings(
                        id = Random.nextLong(),
                        name = "forms".replaceFirstChar {
                            // The first letter is title-cased in the default locale, so "forms"
                            // becomes "Forms".
                            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                        },
                        icon = "forms_v2",
                        formsLink = "FORMS SECTION",
                        kind = FeedKind.FORMSV2,
                        position = position
                    )
                )
            }

            if (school.homeScreenEnabled) {
                // Reuse the stored home section id so it stays stable between refreshes
                val homeId = stored?.sections
                    ?.firstOrNull { it.section.kind == FeedKind.toValue(FeedKind.HOME) }
                    ?.section
                    ?.id ?: Random.nextLong()
                // Position -1 is below 0, the position a missing server value falls back to.
                sections.add(
                    FeedSettings(
                        id = homeId,
                        name = "home".replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                        },
                        icon = "home",
                        kind = FeedKind.HOME,
                        position = -1
                    )
                )
            }

            // Each section row points to its school by id and stores its features as Gson JSON.
            // Each filter row points to its section's id.
            SchoolAggregate(
                schoolEntity,
                sections.map { section ->
                    SectionHolder(
                        SectionEntity(
                            section.id,
                            section.name,
                            section.icon,
                            section.formsLink,
                            FeedKind.toValue(section.kind),
                            Gson().toJson(section.features),
                            school.id,
                            section.position
                        ),
                        section.filters.map { filter ->
                            SectionFilter(filter.id, filter.name, filter.position, section.id)
                        }
                    )
                }
            )
        }

        // Room's withTransaction rolls back every write made inside SaveSchoolsTransaction if it
        // throws.
        dao.database.withTransaction(SaveSchoolsTransaction(dao, aggregates, 0))

    }

}
