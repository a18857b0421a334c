/*
 * Settings screen view model. It exposes schools, languages, notification groups, feed sections
 * and class chats from the repositories as LiveData and flows, and it applies language changes.
 * Several views are built over the same schools flow: names, a picker array, and a visibility flag
 * that also depends on the languages. The init block feeds the language mediator, resets the state
 * whenever notification groups or schools emit, and loads the supported languages on the io
 * dispatcher. handleAction puts the chosen language's code on both request interceptors at once,
 * then saves it and hands the event to CollectLanguageCoroutine.
 */
package com.branelor.media.settings.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.auth.LoginRepository
import rooms.classes.ClassesRepository
import app.common.SharedPreferencesManager
import interceptors.CacheVersioningInterceptor as InterceptorSettings
import interceptors.RoomsRequestInterceptor as RoomsRequestInterceptorSettings
import app.languages.FetchSupportedLanguageList
import app.mapping.NotificationsMapper
import app.media.settings.SettingsAction
import app.media.settings.SettingsState
import app.media.settings.CollectLanguageCoroutine
import app.media.settings.LanguageSelectionLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.media.settings.UpdateLanguageCommand
import app.media.settings.UpdateLanguageEvent
import app.navigation.SchoolItem
import app.notifications.NotificationGroupsSource
import app.notifications.NotificationRepository
import schools.repository.SchoolsRepository
import roomsinfo.RoomsInfoRepository
import notificationdevice.DeviceDependencies
import school.FeedState as School
import app.util.DispatchersProvider
import app.util.StateViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.Flow
import app.media.settings.SettingsFlowMapper
import app.navigation.NotificationItem
import notificationdb.NotificationGroupEntity
import app.model.IdName
import models.RoomFilter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    val authAppRepository: LoginRepository,
    val notificationsRepository: NotificationRepository,
    schoolAppRepository: DeviceDependencies,
    val organizationRepository: SchoolsRepository,
    private val roomsInfoRepository: RoomsInfoRepository,
    private val classesRepository: ClassesRepository,
    val mapper: NotificationsMapper,
    private val mainDispatchers: DispatchersProvider,
    val sharedPreferencesManager: SharedPreferencesManager,
    private val dispatchers: DispatchersProvider,
    private val fetchSupportedLanguagesUseCase: FetchSupportedLanguageList,
    private val interceptor: InterceptorSettings,
    private val roomsRequestInterceptor: RoomsRequestInterceptorSettings
) : StateViewModel<SettingsState, SettingsAction>() {

    val schoolsState = organizationRepository.schoolsFlow.asLiveData()
    val organizationSchoolsFlow = organizationRepository.organizationSchoolsFlow
    val currentSchoolLiveData = organizationRepository.currentSchoolFlow.asLiveData()

    /**
     * One name per school, in the flow's order; duplicate names stay.
     */
    val schoolNamesLiveData = organizationRepository.schoolsFlow.map { schools ->
        schools.map { school -> school.name }
    }.asLiveData()

    /**
     * Example: with no languages the result is false whatever the schools; two languages and three
     * schools give true, while two languages and one school give false, because the switchMap
     * swaps to schoolsState only while languages exist.
     */
    val schoolNamesMapped: LiveData<Boolean> = organizationRepository.languagesFlow
        .map { languages -> languages.isNotEmpty() }
        .asLiveData()
        .switchMap { hasLanguages ->
            if (hasLanguages) schoolsState.map { schools -> schools.size > 1 } else MutableLiveData(false)
        }

    /**
     * Kind 0 of SettingsFlowMapper over the groups flow, cast unchecked to entities, so the mapper
     * has to yield that type.
     */
    @Suppress("UNCHECKED_CAST")
    val enabledGroupsLiveData = (SettingsFlowMapper(notificationsRepository.groupsFlow, this, 0) as Flow<List<NotificationGroupEntity>>).asLiveData()

    /**
     * Kind 1, cast to items and reduced to whether any item is enabled; an empty list gives false.
     */
    @Suppress("UNCHECKED_CAST")
    val groupsMapped = (SettingsFlowMapper(notificationsRepository.groupsFlow, this, 1) as Flow<List<NotificationItem>>).asLiveData().map { items -> items.any { it.enabled } }

    /** Makes the schools' picker items. */
    val schoolMapper = SchoolItem

    /** The language changes the screen applies, one command each. */
    val languageCommands = MutableSharedFlow<UpdateLanguageCommand>()

    /**
     * Holds the current device school's id or null; languageRequestsView names this same mediator.
     */
    val languageRequests = MediatorLiveData<Long?>()
    val languageRequestsView = languageRequests

    val organizationEventsLiveData = organizationRepository.eventsFlow.asLiveData()
    val settingsLiveData = organizationRepository.settingsFlow.asLiveData()

    /** The languages offered and the one the app is shown in (LanguageSelectionLoader). */
    val languageRepository get() = fetchSupportedLanguagesUseCase
    /**
     * Starts as SettingsState(false, null, null) and is exposed read-only as languageState and as
     * uiState.
     */
    val mutableLanguageState = MutableStateFlow(SettingsState(false, null, null))
    val languageState: StateFlow<SettingsState> = mutableLanguageState

    /** The languages' state is what the language picker (SettingsActionLambda) reads as the screen's state. */
    override val uiState: StateFlow<SettingsState> get() = languageState

    /** The default school (the current one until another is picked), as the pickers name it. */
    val currentDefaultSchool: LiveData<IdName?> = combine(organizationRepository.selectedSchool, organizationRepository.currentSchoolFlow) { picked, current ->
        (if (picked.id != 0L) picked else current).let { IdName(it.name, it.id) }
    }.asLiveData()

    /** The class chats (74): the user's classes, those whose chats notify the user, and where a change is sent. */
    val roomsRepository get() = classesRepository
    /**
     * Both lists start empty and are filled only by loadRoomGroups, each entry pairing a class id
     * with its name.
     */
    val roomGroups = MutableLiveData<List<RoomFilter>>(emptyList())
    val enabledRoomGroups = MutableLiveData<List<RoomFilter>>(emptyList())

    /** Loads the user's classes (when none are loaded yet) and their chat preferences. */
    suspend fun loadRoomGroups() {
        // Classes are loaded only when none are held; otherwise the held list is reused as it is.
        if (classesRepository.classesFlow.value.isEmpty()) classesRepository.loadClasses("")
        val groups = classesRepository.classesFlow.value.map { RoomFilter(it.classId, it.name) }
        val enabled = classesRepository.chatPreferences()
        // Both values are set with setValue, so this must run on the main thread. Example: classes
        // 1, 2 and 3 with chat preferences {2} give enabledRoomGroups [class 2].
        roomGroups.value = groups
        enabledRoomGroups.value = groups.filter { it.id in enabled }
    }

    /** The title of the schools picker: the organization's word for its schools, or none. */
    val schoolsLabel = MutableLiveData<String?>(null)

    /** The schools of [names] as the pickers list them. */
    @JvmName("mapSchoolNames")
    fun mapSchools(names: LiveData<List<String>>): Array<SchoolItem> =
        mapSchools(schoolsState).filter { it.name in names.value.orEmpty() }.toTypedArray()

    /** The feed filter rows show only where the current school has a combined feed to filter. */
    val showFeedFilters = organizationRepository.currentSchoolFlow.map { it.combinedFeedEnabled }
    /**
     * Reads the current school's sections anew at each access, as a snapshot rather than a flow.
     */
    val feedOptions get() = organizationRepository.currentSchoolFlow.value.sections

    /** The filters of [options]: one a section. */
    fun feedFilters(options: List<models.FeedSettings>): Array<app.navigation.FeedFilter>? =
        options.map { app.navigation.FeedFilter(it.id, it.name) }.toTypedArray().takeIf { it.isNotEmpty() }

    /** The feed's and the messages' state, which sign-out clears. */
    val feedState = school.FeedStateHolder
    val messagesState = school.MessagesStateHolder

    init {
        // Adding the source through languageRequestsView feeds languageRequests, since both are
        // one mediator; the id follows the school only while the mediator is observed.
        languageRequestsView.addSource(schoolAppRepository.schoolsFlow.asLiveData()) { school ->
            languageRequests.value = school?.id
        }

        // Each notification groups emission, like each schools emission below, sets the state to
        // SettingsState(false, null, null).
        notificationsRepository.notificationGroups()
            .onEach { setState(SettingsState(false, null, null)) }
            .launchIn(viewModelScope)

        NotificationGroupsSource(notificationsRepository).flow.launchIn(viewModelScope)

        organizationRepository.observeSchools()
            .onEach { setState(SettingsState(false, null, null)) }
            .launchIn(viewModelScope)

        // The supported languages are fetched on the io dispatcher and written into the
        // repository's languages flow, which drives schoolNamesMapped.
        viewModelScope.launch(dispatchers.io) {
            organizationRepository.languagesFlow.value = fetchSupportedLanguagesUseCase()
        }
        viewModelScope.launch { LanguageSelectionLoader(this@SettingsViewModel).load() }
    }

    /**
     * Gives SettingsState(true, null, null) as the first state and starts a language fetch on the
     * io dispatcher.
     */
    override fun initialState(): SettingsState {
        viewModelScope.launch(dispatchers.io) {
            fetchSupportedLanguagesUseCase()
        }
        return SettingsState(true, null, null)
    }

    /**
     * Maps each school to its name and id, in order; a LiveData without a value yet gives an empty
     * array. The overload taking names keeps only the entries whose name is in that LiveData's
     * current value, and keeps none when that value is null.
     */
    fun mapSchools(schools: LiveData<List<School>>): Array<SchoolItem> {
        return (schools.value?.map { school ->
            SchoolItem(school.name, school.id)
        } ?: emptyList()).toTypedArray()
    }

    /**
     * The interceptors get the new code synchronously, before either coroutine below runs; the
     * preference write and CollectLanguageCoroutine follow in viewModelScope. The action must be
     * an UpdateLanguageEvent, or the cast throws.
     */
    override fun handleAction(action: SettingsAction) {
        val language = action.language
        interceptor.language = language.code
        roomsRequestInterceptor.language = language.code

        viewModelScope.launch {
            sharedPreferencesManager.language = action.language.code
        }
        viewModelScope.launch { CollectLanguageCoroutine(this@SettingsViewModel, action as UpdateLanguageEvent)(this) }
    }
}
