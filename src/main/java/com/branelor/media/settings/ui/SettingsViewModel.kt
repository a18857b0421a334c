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
    private val mapper: NotificationsMapper,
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

    val schoolNamesLiveData = organizationRepository.schoolsFlow.map { schools ->
        schools.map { school -> school.name }
    }.asLiveData()

    /**
     * True only when the languages list is non-empty and there is more than one school. With no
     * languages, switchMap drops the schools source and emits false.
     */
    val schoolNamesMapped: LiveData<Boolean> = organizationRepository.languagesFlow
        .map { languages -> languages.isNotEmpty() }
        .asLiveData()
        .switchMap { hasLanguages ->
            if (hasLanguages) schoolsState.map { schools -> schools.size > 1 } else MutableLiveData(false)
        }

    val enabledGroupsLiveData = notificationsRepository.groupsFlow.map { groups ->
        groups.filter { group -> mapper.map(group).enabled }
    }.asLiveData()

    /**
     * Emits whether any mapped group is enabled, not the groups themselves.
     */
    val groupsMapped = notificationsRepository.groupsFlow.map { groups ->
        groups.map { group ->
            mapper.map(group)
        }
    }.asLiveData().map { items -> items.any { it.enabled } }

    /** Makes the schools' picker items. */
    val schoolMapper = SchoolItem

    /** The language changes the screen applies, one command each. */
    val languageCommands = MutableSharedFlow<UpdateLanguageCommand>()

    val languageRequests = MediatorLiveData<Long?>()
    val languageRequestsView = languageRequests

    val organizationEventsLiveData = organizationRepository.eventsFlow.asLiveData()
    val settingsLiveData = organizationRepository.settingsFlow.asLiveData()

    /** The languages offered and the one the app is shown in (LanguageSelectionLoader). */
    val languageRepository get() = fetchSupportedLanguagesUseCase
    val mutableLanguageState = MutableStateFlow(SettingsState(false, null, null))
    val languageState: StateFlow<SettingsState> = mutableLanguageState

    /** The feed's and the messages' state, which sign-out clears. */
    val feedState = school.FeedStateHolder
    val messagesState = school.MessagesStateHolder

    init {
        // Mirrors the current school's id, or null when there is no school.
        languageRequestsView.addSource(schoolAppRepository.schoolsFlow.asLiveData()) { school ->
            languageRequests.value = school?.id
        }

        // The first emission of either groups or schools ends the loading state.
        notificationsRepository.notificationGroups()
            .onEach { setState(SettingsState(false, null, null)) }
            .launchIn(viewModelScope)

        NotificationGroupsSource(notificationsRepository).flow.launchIn(viewModelScope)

        organizationRepository.observeSchools()
            .onEach { setState(SettingsState(false, null, null)) }
            .launchIn(viewModelScope)

        // Fetches supported languages on the io dispatcher. initialState launches a second,
        // separate fetch.
        viewModelScope.launch(dispatchers.io) {
            organizationRepository.languagesFlow.value = fetchSupportedLanguagesUseCase()
        }
        viewModelScope.launch { LanguageSelectionLoader(this@SettingsViewModel).load() }
    }

    override fun initialState(): SettingsState {
        viewModelScope.launch(dispatchers.io) {
            fetchSupportedLanguagesUseCase()
        }
        // Loading stays true until the groups or schools flow emits.
        return SettingsState(true, null, null)
    }

    fun mapSchools(schools: LiveData<List<School>>): Array<SchoolItem> {
        // A null value, meaning not loaded yet, gives an empty array.
        return (schools.value?.map { school ->
            SchoolItem(school.name, school.id)
        } ?: emptyList()).toTypedArray()
    }

    override fun handleAction(action: SettingsAction) {
        val language = action.language
        // Both interceptors get the code at once. The preference write runs in a coroutine, so it
        // may happen after this returns.
        interceptor.language = language.code
        roomsRequestInterceptor.language = language.code

        viewModelScope.launch {
            sharedPreferencesManager.language = action.language.code
        }
        viewModelScope.launch { CollectLanguageCoroutine(this@SettingsViewModel, action as UpdateLanguageEvent)(this) }
    }
}
