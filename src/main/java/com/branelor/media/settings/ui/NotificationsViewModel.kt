/*
 * Backs the notifications settings screen by turning repository flows about schools, events and
 * notification groups into LiveData and StateFlows, and by sending the user's subscription changes
 * back. The init block starts every long-running collection in viewModelScope, so they all stop
 * when the view model is cleared. updateSubscriptions compares the list shown before and after the
 * user's edit and sends one update per changed group through NotificationRepository. It then
 * refreshes the device's school data after any success and folds all outcomes into one Resource.
 * The school id it sends is read from schoolMediator, which the init block feeds from the device's
 * school flow.
 */
package com.branelor.media.settings.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.auth.LoginRepository
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess
import app.common.SharedPreferencesManager
import util.orZero
import app.mapping.NotificationsMapper
import app.navigation.NotificationItem
import app.notifications.NotificationGroupsSource
import app.notifications.NotificationRepository
import schools.repository.SchoolsRepository
import notificationdevice.DeviceDependencies
import app.util.NavigationViewModel
import app.media.settings.EmailPreferenceSync
import app.media.settings.NotificationsObserver
import com.branelor.riodell.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    val notificationsRepository: NotificationRepository,
    private val schoolAppRepository: DeviceDependencies,
    val organizationRepository: SchoolsRepository,
    private val mapper: NotificationsMapper,
    val sharedPreferencesManager: SharedPreferencesManager,
    private val authRepository: LoginRepository
) : NavigationViewModel() {

    val organizationLiveData = organizationRepository.schoolsFlow.asLiveData()
    val authState = authRepository.authFlow
    val organizationSchoolsLiveData = organizationRepository.organizationSchoolsFlow.asLiveData()
    val groupsLiveData = notificationsRepository.groupsFlow.map { groups ->
        groups.map { mapper.map(it) }
    }.asLiveData()
    val organizationEventsLiveData = organizationRepository.eventsFlow.asLiveData()

    /**
     * Holds the id of the device's current school, or null when that flow gives none; as a
     * MediatorLiveData it only follows its source while it has an active observer, and
     * updateSubscriptions reads its value directly.
     */
    val schoolMediator = MediatorLiveData<Long?>()

    @JvmField val searchQueryState = MutableStateFlow("")
    /**
     * A read-only view of the same flow as searchQueryState, so writes through searchQueryState
     * show here.
     */
    val searchQuery: StateFlow<String> = searchQueryState
    /** The time zone the notifications are sent in; empty until one is saved. */
    val timeZone = authRepository.selectedTimeZone

    /** Whether class chat and class announcement notifications also come by e-mail. */
    val chatEmailEnabled = MutableStateFlow(false)
    val announcementsEmailEnabled = MutableStateFlow(false)

    /** The same flags under the names of the e-mail texts' collector (NotificationsLifecycleBlock). */
    val settingsState get() = announcementsEmailEnabled
    val optionsState get() = chatEmailEnabled

    /** Whether the e-mail section shows: only for a signed-in user (NotificationsCollectingBlock). */
    val visibilityState get() = authRepository.loginState

    /** The preferences under the name of the instruction dialog's check (NotificationsLambda). */
    val settingsPreferences get() = sharedPreferencesManager
    /**
     * True while the groups flow from notificationGroups() is not empty; exposed read-only as
     * subscriptionEnabled.
     */
    private val subscriptionState = MutableStateFlow(false)
    val subscriptionEnabled: StateFlow<Boolean> = subscriptionState
    /**
     * Set once at start to whether any freshly loaded group is enabled, and set back to false on
     * every emission of observeSchools().
     */
    private val subscriptionUpdateState = MutableStateFlow(false)
    val subscriptionUpdate: StateFlow<Boolean> = subscriptionUpdateState

    init {
        schoolMediator.addSource(schoolAppRepository.schoolsFlow.asLiveData()) { school ->
            schoolMediator.value = school?.id
        }

        notificationsRepository.notificationGroups()
            .onEach { groups -> subscriptionState.value = groups.isNotEmpty() }
            .launchIn(viewModelScope)

        // The groups source is started only for what its collection does; its values are not kept
        // here.
        NotificationGroupsSource(notificationsRepository).flow.launchIn(viewModelScope)

        organizationRepository.observeSchools()
            .onEach { subscriptionUpdateState.value = false }
            .launchIn(viewModelScope)

        viewModelScope.launch {
            subscriptionUpdateState.value = loadGroups().any { it.enabled }
        }

        // The classes' e-mail preferences, loaded and kept in the login repository, show here.
        viewModelScope.launch { authRepository.loadNotificationPreferences() }
        // Each emission of the login repository's services is handed to a new EmailPreferenceSync
        // working on this view model's flags.
        viewModelScope.launch { authRepository.servicesFlow.collect { EmailPreferenceSync(this@NotificationsViewModel).sync(it) } }

        viewModelScope.launch { NotificationsObserver(this@NotificationsViewModel).observe() }

        viewModelScope.launch {
            // Every emission of the auth flow clears the search query, so a change of sign-in
            // state starts with an empty search.
            authState.collect { searchQueryState.value = "" }
        }
    }

    /**
     * The refresh uses the ids of the schools currently in schoolList and finishes before the
     * fetch, so the fetch reads its result; with no schools the refresh gets an empty id list.
     */
    suspend fun loadGroups(): List<NotificationItem> {
        notificationsRepository.refreshGroups(organizationRepository.schoolList.value.map { it.id })
        return notificationsRepository.fetchGroups().map { mapper.map(it) }
    }

    /**
     * Example: previous [A, B] and current [B, C] give A disabled and C enabled; both lists pass
     * through mapper.merge, and each merged item is sent as its own update, one after another,
     * since each collect suspends until its flow completes.
     */
    suspend fun updateSubscriptions(
        previousItems: List<NotificationItem>,
        currentItems: List<NotificationItem>
    ): Resource<Int> {
        // shouldRefresh turns true on any success emission and hasError on any error emission; the
        // lambdas below capture both.
        var shouldRefresh = false
        var hasError = false

        // Items only in the first list get disabled, items only in the second get enabled
        val addedItems = previousItems.filter { !currentItems.contains(it) }
        // enabled is set on the caller's own item objects, since filter keeps the same references.
        addedItems.forEach { it.enabled = false }

        val removedItems = currentItems.filter { !previousItems.contains(it) }
        removedItems.forEach { it.enabled = true }

        val mergedItems = mapper.merge(addedItems, removedItems)

        mergedItems.forEach {
            // Each update carries the item's id and the mediator's school id, both passed through
            // orZero to handle null.
            notificationsRepository.updateSubscription(
                it.name,
                it.id.orZero(),
                schoolMediator.value.orZero(),
                it.enabled
            ).onEach { result ->
                if (result is ResourceSuccess) {
                    shouldRefresh = true
                }
            }.collect { result ->
                if (result is ResourceError) {
                    hasError = true
                }
            }
        }
        // The school app data is refreshed only if at least one update reported success; errors
        // from the refresh count like update errors.
        if (shouldRefresh) {
            schoolAppRepository.refreshSchoolApp().collect { result ->
                if (result is ResourceError) {
                    hasError = true
                }
            }
        }
        // Any error from any update or from the refresh makes the whole call an error, even when
        // other updates succeeded.
        if (hasError) {
            return ResourceError(R.string.form_error)
        }

        // A success message is chosen only when the merged changes enable some group; if every
        // change is a disabling, the id is null and goes through orZero.
        val messageId = if (mergedItems.any { it.enabled }) {
            R.string.success_notifications_subscription
        } else null

        return ResourceSuccess(messageId.orZero())
    }

}
