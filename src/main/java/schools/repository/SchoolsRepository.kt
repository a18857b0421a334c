package schools.repository

import androidx.room.CoroutinesRoom
import database.SchoolUpdateCallable
import database.SchoolsDao
import database.SchoolsDaoImpl
import interceptors.CacheVersioningInterceptor
import interceptors.PlaceholderInterceptor
import interceptors.RoomsRequestInterceptor
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import app.lambda.SchoolsMapper
import model.Language
import models.FeedKind
import models.FeedSettings
import school.FeedState
import network.SchoolsApi
import app.common.SharedPreferencesManager
import flows.MappingFlow
import organizationdetails.OrganizationDetails
import util.orZero

class SchoolsRepository(
    val api: SchoolsApi,
    val db: SchoolsDao,
    val mapper: SchoolsMapper,
    val interceptor: CacheVersioningInterceptor,
    val preferences: SharedPreferencesManager,
    val roomsRequestInterceptor: RoomsRequestInterceptor,
    val organizationId: Long,
) {

    /**
     * needsRefresh in SchoolsNetworkBoundResource sets this to false.
     */
    var isFirstLoad: Boolean = true

    val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading

    val _refreshing = MutableStateFlow(true)
    val refreshing: StateFlow<Boolean> = _refreshing

    val _selectedSchool = MutableStateFlow(FeedState())
    val selectedSchool: StateFlow<FeedState> = _selectedSchool

    val _currentSchool = MutableStateFlow(FeedState())
    val currentSchool: StateFlow<FeedState> = _currentSchool

    val _currentSection = MutableStateFlow<FeedSettings?>(FeedSettings())
    val currentSection: StateFlow<FeedSettings?> = _currentSection

    val _schoolList = MutableStateFlow<List<FeedState>>(emptyList())
    val schoolList: StateFlow<List<FeedState>> = _schoolList

    val _confirmationDialog = MutableStateFlow(false)
    val confirmationDialog: StateFlow<Boolean> = _confirmationDialog

    /** Whether the last load of the schools failed. */
    val hasError = MutableStateFlow(false)

    val _token = MutableStateFlow("")
    val token: StateFlow<String> = _token

    /**
     * Every emission also replaces schoolList, which selectSchool and setDefaultSchool search.
     */
    fun observeSchools(): Flow<List<FeedState>> =
        db.getSchools().map { entities ->
            mapper.fromEntities(entities).also { _schoolList.value = it }
        }

    /**
     * first() throws if the id is not in schoolList, or if the chosen school has no sections when
     * no same-kind section exists.
     */
    fun selectSchool(id: Long) {

        schoolList
            .value
            .first { it.id == id }
            .let {
                // The interceptor gets the new school's id and token before the state flows
                // change.
                interceptor.currentSchoolId = id.toString()
                interceptor.currentSchoolToken = it.token
                _currentSchool.value = it
                // Keep the same kind of section selected when switching schools
                selectSection(
                    (it.sections.firstOrNull { section ->
                        section.kind == _currentSection.value?.kind
                    } ?: it.sections.first()).id
                )
                _token.value = it.token
            }

    }

    /**
     * A null position is stored as 0. With a kind, no matching section throws. Without one, an
     * unknown id clears the current section to null.
     */
    fun selectSection(
        id: Long,
        position: Long? = null,
        kind: FeedKind? = null,
    ) {

        interceptor.currentSectionId = id.toString()

        val currentSection = if (kind == null) {
            currentSchool
                .value
                .sections
                .firstOrNull { section -> section.id == id }
        } else {
            currentSchool
                .value
                .sections
                .first { section ->
                    section.id == id &&
                            section.kind == kind
                }
        }
        if (currentSection != null) {
            // This changes the section object held inside currentSchool, not a copy.
            currentSection.selectedPosition = position.orZero()
        }
        _currentSection.value = currentSection

    }

    fun setDefaultSchool(id: Long) {

        // Throws if the id is not in the loaded list. The preference is written only after a
        // match.
        _selectedSchool.value = _schoolList.value.first { it.id == id }

        preferences.sharedPreferences.edit()
            .apply {
                putLong("default_school_id", id)
            }
            .apply()

    }

    /** The default school's name under the settings pickers' name. */
    fun setDefaultOrganization(id: Long) = setDefaultSchool(id)

    suspend fun updateSchoolFlag(schoolId: Long, enabled: Boolean) {

        val dao = db as SchoolsDaoImpl
        if (enabled) {
            CoroutinesRoom.execute(dao.database, true, SchoolUpdateCallable(dao, schoolId, 0))
            return
        }
        CoroutinesRoom.execute(dao.database, true, SchoolUpdateCallable(dao, schoolId, 1))

    }

    /** The school site's and the classes' servers' settings (the language they answer in). */
    val primaryConfig: PlaceholderInterceptor get() = interceptor
    val secondaryConfig: PlaceholderInterceptor get() = roomsRequestInterceptor

    /** Sets the school id the school site's requests carry; selectSchool sets it again. */
    fun setSchoolId(id: Long) {
        interceptor.currentSchoolId = id.toString()
    }

    /** The school being shown; its record gives the organization's details and branding. */
    val state: StateFlow<FeedState> get() = currentSchool
    val selectedOrganization: StateFlow<FeedState> get() = currentSchool
    val details: StateFlow<FeedState?> get() = currentSchool
    val branding: StateFlow<FeedState?> get() = currentSchool

    /** The shown school's name. */
    val displayName: Flow<String> get() = currentSchool.map { it.name }

    /** The loaded schools, in the order they came. */
    val collections: StateFlow<List<FeedState>> get() = schoolList
    val schoolsFlow: StateFlow<List<FeedState>> get() = schoolList
    val schools: MutableStateFlow<List<FeedState>> get() = _schoolList

    val currentSchoolFlow: StateFlow<FeedState> get() = currentSchool

    /** The shown school's details; see [MappingFlow] kind 9. */
    val organizationDetails: Flow<OrganizationDetails?> get() = MappingFlow(currentSchool, 9)

    /**
     * The school's brand colours as colour ints. The schools the server sends carry no colours,
     * so these stay null, and the screens keep their theme colours, until a colour is set.
     */
    val primaryColor = MutableStateFlow<Int?>(null)
    val secondaryColor = MutableStateFlow<Int?>(null)

    /** Schools are fetched from the server on the first load only. */
    val shouldRefresh: Boolean get() = isFirstLoad

    val mediaEnabled = MutableStateFlow(preferences.sharedPreferences.getBoolean("media_enabled", true))
    val roomsEnabled = MutableStateFlow(preferences.sharedPreferences.getBoolean("rooms_enabled", false))

    /** The user can switch between the media and the rooms views only when both are enabled. */
    val switchViewEnabled: StateFlow<Boolean> = BothEnabled(mediaEnabled, roomsEnabled)

    /** Every change of the shown school. */
    fun organizationChanges(): Flow<FeedState> = currentSchool

    private class BothEnabled(
        private val first: StateFlow<Boolean>,
        private val second: StateFlow<Boolean>,
    ) : StateFlow<Boolean> {
        override val value: Boolean get() = first.value && second.value
        override val replayCache: List<Boolean> get() = listOf(value)

        override suspend fun collect(collector: FlowCollector<Boolean>): Nothing {
            combine(first, second) { a, b -> a && b }.distinctUntilChanged().collect(collector)
            awaitCancellation()
        }
    }

    /** The schools of the app's organization, as loaded. */
    val organizationSchoolsFlow: StateFlow<List<FeedState>> get() = schoolList

    /**
     * The languages the organization offers its content in. The schools the server sends carry
     * none, so this stays empty until languages are set.
     */
    val languagesFlow = MutableStateFlow<List<Language>>(emptyList())

    /** The shown school's events section, or null when the school has none. */
    val eventsFlow: Flow<FeedSettings?> get() = currentSchool.map { sectionOf(it, FeedKind.EVENTS) }

    /** The shown school's settings section, or null when the school has none. */
    val settingsFlow: Flow<FeedSettings?> get() = currentSchool.map { sectionOf(it, FeedKind.SETTINGS) }

    private fun sectionOf(school: FeedState, kind: FeedKind): FeedSettings? =
        school.sections.firstOrNull { it.kind == kind }
}
