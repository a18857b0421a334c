package com.branelor.app.main.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.b2_2
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.auth.AuthFlowSource
import app.auth.LoginRepository
import app.main.coroutines.NavigationEvent
import app.main.coroutines.SingletonHolder
import app.util.NavigationViewModel
import auth.session.AuthServiceUser
import com.branelor.core_ui.BaseFragmentVM
import badges.BadgesNotifier
import rooms.classes.ClassesRepository
import com.branelor.riodell.R
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess
import app.common.SharedPreferencesManager
import events.Event
import notificationdevice.DeviceRecord
import flows.MappingFlow
import flows.RepositoryMappedFlow
import flows.TransformingFlow
import kotlin.jvm.internal.Ref
import school.FeedState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map as mapFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mainactivity.AuthStateHandler
import mainactivity.ContentSelection
import mainactivity.DeviceRegistrationCollector
import mainactivity.LoadNotificationGroupsTask
import mainactivity.MainActivityAction
import mainactivity.MainActivityLambdas
import mainactivity.NotificationGroupsHandler
import mainactivity.OrganizationChangeHandler
import mainactivity.OrganizationSettingsHandler
import mainactivity.RoomsStateCombiner
import mainactivity.SchoolAppHandler
import mainactivity.SelectClassTask
import mainactivity.SubscriptionChangeTracker
import mainactivity.SubscriptionErrorCollector
import mainactivity.SubscriptionsRefreshCollector
import mainactivity.TermsOfUseLock
import mainactivity.UpdateNotificationDeviceTask
import mainactivity.ViewModelFlow
import notificationdb.NotificationDao
import notificationdb.NotificationDaoCallable
import notificationdevice.DeviceDependencies
import notificationdevice.SchoolAppRefreshBlock
import app.notifications.NotificationRepository
import app.notifications.NotificationGroupsSource
import app.navigation.NotificationItem
import organizationdetails.OrganizationDetails
import resources.ResourceProvider
import app.mediator.Mediator
import roomsinfo.RoomsInfoRepository
import schools.repository.SchoolsNetworkBoundResource
import schools.repository.OrganizationUpdateHandler
import schools.repository.SchoolsRepository
import app.mapping.NotificationsMapper
import models.FeedSettings
import rooms.RoomsSectionType
import sections.SectionType
import util.asBoolean
import util.isLong
import util.orFalse
import util.orZero
import wards.WardMapper

class MainActivityViewModel(
    private val authRepository: LoginRepository,
    val roomsInfoRepository: RoomsInfoRepository,
    @JvmField val classesRepository: ClassesRepository,
    val schoolAppRepository: DeviceDependencies,
    @JvmField val organizationRepository: SchoolsRepository,
    val sharedPreferencesManager: SharedPreferencesManager,
    private val roomsSectionsMapper: Mediator,
    val notificationsRepository: NotificationRepository,
    prefsEnabled: Int,
    private val sku : String,
    private val mapper: WardMapper,
    private val settingsMapper: NotificationsMapper,
    resourceProvider: ResourceProvider,
    badgesNotifier: BadgesNotifier,
    private val appScope: CoroutineScope
) : NavigationViewModel() {
    @JvmField var selectedId = 0L

    val selectedOrganization = organizationRepository.selectedOrganization
    val switchViewEnabled = organizationRepository.switchViewEnabled

    private val _viewModeUpdated = MutableLiveData<Boolean>()
    val viewModeUpdated = _viewModeUpdated

    val schoolId = MediatorLiveData<Long>()

    /** The notification device whose group subscriptions were last synced again (syncClasses). */
    val deviceId = MutableLiveData<Long>()

    private val _organizationTitle = MediatorLiveData<String>()
    val organizationTitle = _organizationTitle

    val roomsToggleState =
        combine(selectedOrganization, switchViewEnabled, RoomsStateCombiner(null)).asLiveData()

    val isAuthenticated = authRepository.authenticated.asLiveData().distinctUntilChanged()
    val currentUser = authRepository.currentUser.asLiveData().distinctUntilChanged()

    private val _classPopupShowEvent = MutableStateFlow<ContentSelection?>(null)
    val classPopupShowEvent = _classPopupShowEvent

    val classes = classesRepository.classes

    private val _isRoomsView = MutableStateFlow(false)
    val isRoomsView = _isRoomsView.asLiveData()

    /**
     * Collected eagerly and starts from an empty OrganizationDetails until the first non-null
     * value arrives.
     */
    val organizationDetails: StateFlow<OrganizationDetails> =
        MappingFlow<OrganizationDetails>(organizationRepository.details.filterNotNull(), 9)
            .stateIn(viewModelScope, SharingStarted.Eagerly, OrganizationDetails())

    val branding =
        MappingFlow<String>(ViewModelFlow(organizationRepository.branding.filterNotNull(), this, 0), 10).asLiveData()

    val selectedClass = ViewModelFlow(classesRepository.selectedClass, this, 1)
        .asLiveData()
        .distinctUntilChanged()
        .map(MainActivityLambdas(this, 2))

    private val _navigationEvent = MutableLiveData<Event<RoomsSectionType>>()
    val navigationEvent = _navigationEvent

    val refreshEvents = MutableSharedFlow<Unit>()

    private val _limitedAccess = MutableStateFlow<Event<Any?>>(Event(null, true))
    val limitedAccess = _limitedAccess

    val messageEvents = MutableSharedFlow<Unit>()
    val errorEvents = MutableSharedFlow<Unit>()

    private val _isLoading = MutableStateFlow(true)
    val isLoading = _isLoading.asLiveData().distinctUntilChanged()

    private val _dialogEvent = MutableLiveData<Unit>()
    val dialogEvent = _dialogEvent

    private val _toastEvent = MutableLiveData<Unit>()
    val toastEvent = _toastEvent

    private val _bottomBarVisible = MutableLiveData(true)
    val bottomBarVisible = _bottomBarVisible

    @JvmField var contentText = ""
    @JvmField var contentType = ""

    private val _toolbarTitle = MutableLiveData("")
    val toolbarTitle = _toolbarTitle

    val profile = authRepository.profile

    private val _uiEvents = MutableSharedFlow<Unit>()
    val uiEvents = _uiEvents.asSharedFlow()

    // Set up before init, whose collectors start at once and write to these.
    private var isOrganizationRequested = false

    /** Whether the user is signed in. */
    val isSignedIn: LiveData<Boolean> = isAuthenticated.map { it.data.orFalse() }

    /** Whether the user is signed in, as the sign-in gives it (MainActivityLambda's cases read its data). */
    val authState: StateFlow<Resource<Boolean>> get() = authRepository.authState

    /** The signed-in user. */
    val signedInUser: StateFlow<AuthServiceUser> get() = authRepository.currentUser

    /** Asks for the rooms (classes) to be loaded. */
    val roomsRequest = MutableSharedFlow<Unit>()

    val selectedRoom = roomsInfoRepository.selectedRoom.asLiveData()

    /** The shown school, set on each change of it. */
    val selectedSchoolFlow = MutableLiveData<FeedState>()

    /** The shown school's sections, in menu order. */
    val menuSections: LiveData<List<FeedSettings>> =
        organizationRepository.currentSchool.mapFlow { it.sections }.asLiveData()

    /** A screen to lay over the navigation host (a menu), once per event. */
    val sectionsFlow = MutableLiveData<Event<BaseFragmentVM<*>>>()

    /**
     * The screen of each section the repository selects, once per selection: a screen that
     * starts collecting later does not get the earlier selections again. The empty section the
     * repository holds before a school is shown (id 0) is left out.
     */
    val navigationState: Flow<SectionType> = organizationRepository.currentSection
        .filterNotNull()
        .filter { it.id != 0L }
        .mapFlow { it.type }
        .shareIn(viewModelScope, SharingStarted.Eagerly)

    /** The notification groups as items, and the stored groups as they change. */
    val notificationsFlow: Flow<List<NotificationItem>> = notificationsRepository.groups
    val recentNotificationsFlow = notificationsRepository.groupsFlow

    /** Asks for the terms of use to be shown. */
    val termsOfUseEvent = MutableLiveData<Event<Unit>>()

    val termsOfUse = TermsOfUseLock()

    /** Whether the user has accepted the terms of use (an acceptance time is stored). */
    val isTermsAccepted = MutableStateFlow(
        sharedPreferencesManager.sharedPreferences
            .getLong(SharedPreferencesManager.LAST_ACCEPTED_TERMS_OF_USE, 0L) > 0L
    )

    /** Whether the device is subscribed to any notification group; set by CHECK_SUBSCRIPTION. */
    val subscriptionState = MutableLiveData<Resource<Boolean>>()

    val isLoadingSections = organizationRepository.loading.asLiveData()
    val isRefreshing: Flow<Boolean> = organizationRepository.refreshing

    /** True once a school's section is shown; null before (the start's load is not over). */
    val sectionStatus: LiveData<Boolean?> =
        organizationRepository.currentSection.mapFlow { if (it != null && it.id != 0L) true else null }.asLiveData()

    private val notificationSettings = resourceProvider

    /** Whether the system lets the app post notifications, read afresh on each access. */
    val isNotificationsEnabled: StateFlow<Boolean>
        get() = MutableStateFlow(notificationSettings.areNotificationsEnabled())

    private val _currentFragmentTag = MutableStateFlow("")

    /** The tag of the screen laid over the navigation host; empty when there is none. */
    val currentFragmentTag: StateFlow<String> = _currentFragmentTag

    fun setCurrentFragmentTag(tag: String) {
        _currentFragmentTag.value = tag
    }

    /** The class section picked in the class menu; null while none is. */
    val selectedRoomSection = MutableStateFlow<RoomsSectionType?>(null)

    fun hideLoading() = setLoading(false)

    /**
     * The activity's menu states (SingletonHolder), collected while it is started; the last two
     * (an update's pair) are kept for a collector that starts after them.
     */
    val eventFlow = MutableSharedFlow<SingletonHolder>(replay = 2)

    /** An app without the classes hides their menu's label (t_2 case 4's SHOW_ROOMS_CLASSES). */
    val hideRoomsClasses: LiveData<Boolean> = MutableLiveData(!prefsEnabled.asBoolean())

    /** Subscribes [device] again to its notification groups, as resubscribeDevice does. */
    suspend fun updateNotificationDevice(device: DeviceRecord?) = resubscribeDevice(device)

    init {
        // The resulting LiveData is not kept
        ViewModelFlow(badgesNotifier.badgeCount.filterNotNull(), this, 2).asLiveData()

        val titleSource = organizationRepository.displayName.asLiveData()
        val titleUpdater = b2_2(6, this, resourceProvider)
        organizationTitle.addSource(titleSource, Observer(titleUpdater))

        if (prefsEnabled.asBoolean()) {
            AuthFlowSource(authRepository, 0).flow
                .onEach(AuthStateHandler(this, null))
                .launchIn(viewModelScope)
        } else {
            // Without the preference, auth state is never collected and the app runs in media-only
            // mode.
            updateViewMode(true, false)
        }

        val schoolAppSource = schoolAppRepository.schoolApp.asLiveData()
        schoolId.addSource(schoolAppSource, Observer(MainActivityLambdas(this, 0)))

        val dao = notificationsRepository.dao as NotificationDao
        // Room re-runs this query each time NotificationGroupEntity changes, so the handler sees
        // every later group update.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM NotificationGroupEntity", 0)
        val tables = arrayOf("NotificationGroupEntity")
        val groups = CoroutinesRoom.createFlow(dao.db, false, tables, NotificationDaoCallable(dao, query, 2))
        RepositoryMappedFlow(8, groups, notificationsRepository)
            .onEach(NotificationGroupsHandler(this, null))
            .launchIn(viewModelScope)

        NotificationGroupsSource(notificationsRepository).flow.launchIn(viewModelScope)

        organizationRepository.organizationChanges()
            .onEach(OrganizationChangeHandler(this, null))
            .launchIn(viewModelScope)
    }

    suspend fun registerDevice(device: DeviceRecord?) {
        val repository = organizationRepository
        // collectLatest returns only when the organization flow completes, so the preference below
        // is cleared only after that.
        MappingFlow<List<Long>>(MappingFlow<List<FeedState>>(SchoolsNetworkBoundResource(repository, true).flow, 7), 8)
            .collectLatest(DeviceRegistrationCollector(this, device, null))
        sharedPreferencesManager.putBoolean("new_notification_device", false)
    }

    suspend fun resubscribeDevice(device: DeviceRecord?) {
        // Each update is launched in appScope, so this returns before the updates finish and they
        // outlive the ViewModel. A null name becomes "" and a missing device becomes id 0.
        val subscriptions = notificationsRepository.fetchSubscribedGroups()
        subscriptions.map { subscription ->
            notificationsRepository.updateSubscription(
                subscription.name ?: "",
                subscription.id,
                (device?.id).orZero(),
                true
            ).launchIn(appScope)
        }
    }

    /** Collected in viewModelScope, so it ends with the ViewModel. */
    fun observeSchoolApp() {
        schoolAppRepository.schoolApp
            .onEach(SchoolAppHandler(this, null))
            .launchIn(viewModelScope)
    }

    fun onAction(action: NavigationEvent) {
        when (action) {
            MainActivityAction.REFRESH -> {
                viewModelScope.launch(block = UpdateNotificationDeviceTask(this, null))
                // The schools are loaded once; their source then follows the stored schools.
                if (!isOrganizationRequested) {
                    isOrganizationRequested = true
                    loadOrganization(false)
                }
            }
            MainActivityAction.CHECK_SUBSCRIPTION -> {
                viewModelScope.launch(block = LoadNotificationGroupsTask(this, null))
            }
            MainActivityAction.THIRD -> Unit
        }
    }

    fun loadOrganization(isRefresh: Boolean) {
        val repository = organizationRepository
        val source = SchoolsNetworkBoundResource(repository, repository.shouldRefresh)
        // For every emission the repository handler runs before the settings handler.
        val updates = source.flow.onEach(OrganizationUpdateHandler(repository, null))
        updates.onEach(OrganizationSettingsHandler(this, isRefresh, null)).launchIn(viewModelScope)
    }

    suspend fun fetchNotificationGroups() = notificationsRepository.fetchGroups().map { disNot ->
        settingsMapper.map(disNot)
    }

    fun publishSelection() {
        // Content text and type must both be non-empty. A null mapping result is still published
        // and clears any pending popup.
        if(hasContent()){
            val media = mapper.mapSelection(contentText, contentType)
            _classPopupShowEvent.value = media
        }
    }

    /**
     * A push's tap (MainActivityLambda case 8): a school's push ([schoolId], its school; content
     * that names no class) makes that school current with its notifications section where it has
     * one; a class's push opens through [publishSelection].
     */
    fun handleNotificationIntent(schoolId: Long, content: String, contentType: String) {
        val school = organizationRepository.schoolList.value.firstOrNull { it.id == schoolId }
        if (school == null || mapper.mapSelection(content, contentType) != null) return
        organizationRepository.selectSchool(schoolId)
        school.sections.firstOrNull { it.type == SectionType.NOTIFICATIONS }?.let { organizationRepository.selectSection(it.id) }
    }

    fun selectClass(classId: String) {
        viewModelScope.launch(block = SelectClassTask(this, classId, null))
    }

    fun setRoomsView(isRoomsView: Boolean) {
        // The live view changes only when switching is allowed, but the preference is written
        // either way, so the next start may differ from what is shown now.
        if (switchViewEnabled.value) {
            if (_isRoomsView.value != isRoomsView) {
                _isRoomsView.value = isRoomsView
            }
        }
        sharedPreferencesManager.putBoolean("is_rooms_view", isRoomsView)
    }

    fun setContent(selectedWard: Long, content: String, contentType: String) {
        selectedId = selectedWard
        contentText = content
        this.contentType = contentType
        val model = mapper.mapSelection(content, contentType)
        // An unmappable selection clears the selected class id.
        classesRepository.selectedClassId.value = model?.classId
    }

    fun updateViewMode(mediaEnabled: Boolean, roomsEnabled: Boolean){
        val repository = organizationRepository
        repository.mediaEnabled.value = mediaEnabled
        repository.roomsEnabled.value = roomsEnabled
        val preferences = repository.preferences
        preferences.putBoolean("rooms_enabled", roomsEnabled)
        preferences.putBoolean("media_enabled", mediaEnabled)
        // With rooms on and media off, rooms_only and is_rooms_view are true. With both on or both
        // off, all three flags are false.
        val roomsOnly = roomsEnabled && !mediaEnabled
        val mediaOnly = !roomsEnabled && mediaEnabled
        preferences.putBoolean("rooms_only", roomsOnly)
        preferences.putBoolean("media_only", mediaOnly)
        preferences.putBoolean("is_rooms_view", roomsOnly)
        _viewModeUpdated.value = true
    }

    fun refreshAccess() {
        val authenticated = isAuthenticated.value
        // A null auth value or unauthenticated data leaves limitedAccess untouched.
        if (authenticated?.data.orFalse()) {
            val hasContent = hasContent()
            if (hasContent) {
                _limitedAccess.value = Event(Any(), true)
                publishSelection()
            }else{
                _limitedAccess.value = Event(Any(), false)
            }
        }
    }

    /** The groups sheet's change, whose rows come back untyped (the sheet is not generic). */
    @JvmName("updateSheetSubscriptions")
    @Suppress("UNCHECKED_CAST")
    suspend fun updateSubscriptions(newSettings: List<Any>, existingSettings: List<Any>, isSms: Boolean) =
        updateSubscriptions(newSettings as List<NotificationItem>, existingSettings as List<NotificationItem>, isSms)

    /**
     * In SMS mode the first item of each list stands for the whole setting, so "sameState"
     * compares only those two flags, and an empty list counts as unsubscribed.
     */
    suspend fun updateSubscriptions(
        newSettings: List<NotificationItem>,
        existingSettings : List<NotificationItem>,
        isSms: Boolean
    ): Resource<*> {
        val refreshNeeded = Ref.BooleanRef()
        val failed = Ref.BooleanRef()
        val newSubscribed = newSettings.firstOrNull()?.enabled.orFalse()
        val sameState = newSubscribed == existingSettings.firstOrNull()?.enabled.orFalse()

        // Items to unsubscribe from
        val newNotificationIds = newSettings.filter { notification ->
            if (isSms && !sameState) {
                !existingSettings.contains(notification) ||
                    notification.category == newSettings.first().category
            } else {
                !existingSettings.contains(notification)
            }
        }
        // filter keeps the same item objects, so this also changes the matching entries in
        // newSettings.
        newNotificationIds.map { it.enabled = false }

        // Items to subscribe to
        val subscribedItems = existingSettings.filter { notification ->
            if (isSms && sameState) {
                !(newSettings.contains(notification) &&
                    notification.category != newSettings.first().category)
            } else {
                !newSettings.contains(notification)
            }
        }
        subscribedItems.map { it.enabled = true }

        val saveItems = settingsMapper.merge(newNotificationIds, subscribedItems)
        for (item in saveItems) {
            // A missing group id is sent as 0, and a missing school id is sent as 0 below.
            val groupId = item.id.orZero()
            val updates = notificationsRepository.updateSubscription(
                item.name,
                groupId,
                schoolId.value.orZero(),
                item.enabled
            )
            // Both flags live across the whole loop, so one failed item makes the result a Failure
            // even if later items succeed.
            TransformingFlow(updates, SubscriptionChangeTracker(refreshNeeded, null), 1)
                .collectLatest(SubscriptionErrorCollector(failed, null))
        }
        // The school app is refreshed once, after all updates, and only if the tracker flagged a
        // change.
        if (refreshNeeded.element) {
            flow(SchoolAppRefreshBlock(schoolAppRepository, null))
                .collectLatest(SubscriptionsRefreshCollector(this, newSettings, saveItems, failed, null))
        }

        return if (failed.element) {
            ResourceError(R.string.something_went_wrong_try_again)
        } else {
            val message = R.string.success_notifications_subscription
            // The message id is returned only when at least one saved item ends up subscribed;
            // otherwise Success carries 0.
            ResourceSuccess((if (saveItems.any { it.enabled }) message else null).orZero())
        }
    }

    fun hasValidMedia(): Boolean {
        return contentText.isBlank() && contentType.isBlank() && selectedId.isLong()
    }

    val isContentEmpty: Boolean get() {
        return !contentText.isBlank() && !contentType.isBlank()
    }

    fun hasContent(): Boolean {
        return contentText.isNotEmpty() && contentType.isNotEmpty()
    }

    fun setLoading(pLoading: Boolean){
        // This changes the value only when the current value is the opposite, so repeating the
        // same value is a no-op.
        _isLoading.compareAndSet(!pLoading, pLoading)
    }

    /** A message (string resource) to show when the schools could not be loaded. */
    val errorMessage = MutableLiveData<Int>()

    /** Each emission asks for the class ward selection to be opened again; the value is not read. */
    val mainFlow = MutableSharedFlow<Any>()

    /** Clear, notify and signal requests; each emission is a fresh Any(), so none equals another. */
    val clearFlow = MutableSharedFlow<Any>()
    val notifyFlow = MutableSharedFlow<Any>()
    val signalFlow = MutableSharedFlow<Any>()

    /** Whether the app offers the classes beside the school site (the variant). */
    val classesEnabled: StateFlow<Boolean> = MutableStateFlow(prefsEnabled.asBoolean())

    /** An app without the classes starts without asking whether the user is signed in. */
    val skipLogin: StateFlow<Boolean> = MutableStateFlow(!prefsEnabled.asBoolean())

    /** Whether the user chose to stay signed in ("remember me" at sign-in). */
    val autoLogin: LiveData<Boolean> = MutableLiveData(sharedPreferencesManager.sharedPreferences.getBoolean("remember_me", false))

    /** Whether the classes view was the one shown when the app was last left. */
    val shouldRestoreSelection: LiveData<Boolean> = MutableLiveData(sharedPreferencesManager.sharedPreferences.getBoolean("is_rooms_view", false))

    /** Whether a class section is picked. */
    val hasSelection: Boolean get() = selectedRoomSection.value != null

    /**
     * Set when the app turns the classes switch on by itself, so that the switch's handler
     * (MainActivityLambda case 7) takes it without opening the classes again; it clears it.
     */
    val pendingSwitchLiveData = MutableLiveData<Boolean?>()
    val pendingSwitch: LiveData<Boolean?> = pendingSwitchLiveData

    /** The current section of the shown school, once per change. */
    val feedSettingsEvent = MutableLiveData<Event<FeedSettings>>()

    /** Whether the side menu shows. */
    val menuVisible = MutableLiveData(true)

    /** The start's outcome: false while the classes wait for the user to sign in. */
    val startupResult = MutableLiveData<Boolean>()

    fun setStartupResult(result: Boolean) {
        startupResult.value = result
    }

    /** The start is over: the loading state ends. */
    fun completeStartup() = setLoading(false)

    /** Whether a school's section is shown, read at once. */
    val contentReady: StateFlow<Boolean> = organizationRepository.currentSection
        .mapFlow { it != null && it.id != 0L }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Fetches the schools' notification groups afresh (for the device, once [device] is
     * registered), then records whether it is subscribed to any, as CHECK_SUBSCRIPTION does.
     */
    suspend fun loadNotificationGroups(device: DeviceRecord?) {
        if (device != null) notificationsRepository.refreshGroups(organizationRepository.schoolList.value.map { it.id })
        LoadNotificationGroupsTask(this, null)(viewModelScope)
    }

    /** The sign-in's state, which the start resets while the user is signed out. */
    val loginState: LoginRepository get() = authRepository

    init {
        organizationRepository.currentSection.filterNotNull().filter { it.id != 0L }
            .onEach { feedSettingsEvent.value = Event(it) }
            .launchIn(viewModelScope)
    }
}
