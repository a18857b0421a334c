package rooms.classes

import events.Event
import flags.FlagManager
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess
import app.util.ClassesMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import nd.ClassTab
import nd.TabSettings
import nd.TabType
import session.UserSession
import kotlinx.coroutines.CoroutineScope
import interceptors.RoomsRequestInterceptor
import app.forms.repository.CoroutineUtils
import roomsinfo.RoomsInfoRepository

class ClassesRepository(
    private val roomsRequestInterceptor: RoomsRequestInterceptor,
    private val roomsInfoRepository: RoomsInfoRepository,
    private val classesApi: ClassesApi,
    private val classesMapper: ClassesMapper,
    private val appScope: CoroutineScope,
    private val flagManager: FlagManager
) {

    companion object {
        @JvmField val DEFAULT_STATE = Event(
            UserSession(),
            hasBeenHandled = false
        )
    }

     val classesState = MutableStateFlow(DEFAULT_STATE)
    val classesStateRef: StateFlow<Event<UserSession>> = classesState

    val currentClassIdState = MutableStateFlow<String?>(null)
    val currentClassIdRef: StateFlow<String?> = currentClassIdState

    val classIdsState = MutableStateFlow<List<UserSession>>(emptyList())
    val classIdsRef: StateFlow<List<UserSession>> = classIdsState
    /**
     * Classes are keyed by ward id and read by updateWardClasses.
     */
    private val wardClasses = mutableMapOf<String, List<UserSession>>()

    /** The selected class, as MainActivityViewModel and its helpers read it. */
    val selectedClass: StateFlow<Event<UserSession>> get() = classesStateRef
    val userSession: StateFlow<Event<UserSession>> get() = classesStateRef

    /** The id MainActivityViewModel sets from a notification's content. */
    val selectedClassId: MutableStateFlow<String?> get() = currentClassIdState

    /** The selected class's section id, -1 when it has none. */
    val selectedSectionId: Flow<Long> get() = classesStateRef.map { it.peekContent().sectionId.toLongOrNull() ?: -1L }

    /** The current class list, under the names MainActivityViewModel and its helpers use. */
    val classes: StateFlow<List<UserSession>> get() = classIdsRef
    val classesFlow: StateFlow<List<UserSession>> get() = classIdsRef

    /** The app scope, for work that must outlive a screen. */
    val scope: CoroutineScope get() = appScope

    /** Wards whose classes are still to be loaded ("" for the user's own); the start loads them. */
    val pendingClasses = MutableStateFlow<List<String>>(emptyList())

    /** Loads the classes of each pending ward, then clears the list. */
    suspend fun syncPendingClasses() {
        pendingClasses.value.forEach { loadClasses(it) }
        pendingClasses.value = emptyList()
    }

    // Build tab list based on feature flags and the class tab settings
    internal fun buildTabs(): List<ClassTab> {
        val tabList = mutableListOf<ClassTab>()

        // Always add STREAMS tab
        tabList.add(ClassTab(TabType.STREAMS))

        // Add BEHAVIOR tab if feature flag is enabled
        val isBehaviorEnabled = flagManager.getBoolean("enabled_behavior", false)
        // This needs both the app flag, which defaults to false when unset, and the class's own
        // setting.
        if (isBehaviorEnabled && classesStateRef.value.content.tabSettings.behaviorEnabled) {
            tabList.add(ClassTab(TabType.BEHAVIOR))
        }

        if (classesStateRef.value.content.tabSettings.classworkEnabled) {
            tabList.add(ClassTab(TabType.CLASSWORK))
        }

        if (flagManager.isEnabled("rooms-materials-vue")) {
            tabList.add(ClassTab(TabType.MATERIALS))
        }

        // Always add MESSAGES and CLASS_INFO tabs
        tabList.add(ClassTab(TabType.MESSAGES))
        // Insertion order is display order: STREAMS always first, CLASS_INFO always last.
        tabList.add(ClassTab(TabType.CLASS_INFO))

        return tabList
    }

    /**
     * buildTabs reads classesState, so that property must stay declared above this one. At
     * construction the tabs reflect DEFAULT_STATE's settings.
     */
    internal var tabs = buildTabs()
    internal var selectedTab: TabType = TabType.STREAMS
    /**
     * STREAMS is always added, so tabs is never empty and first() cannot throw.
     */
    internal val tabsState = MutableStateFlow(tabs.first())
    val tabsFlow = tabsState.asStateFlow()

    suspend fun selectClass(classId: String): Resource<Any> {
        // An id missing from the current list fails without any network call.
        val model = classIdsRef.value.firstOrNull { it.classId == classId }
            ?: return ResourceError(Any())
        return loadClassSettings(model)
    }

    internal suspend fun loadClassSettings(model: UserSession): Resource<Any> {
        return if (model.classId.isNotEmpty()) {
            val classId = model.classId
            if (classId.isEmpty()) {
                val current = classesStateRef.value.content
                classesState.value = Event(current)
                return ResourceSuccess(Any())
            }
            // The class list is read again here, so an id removed since lookup returns an error.
            val classModel = classIdsRef.value.firstOrNull { it.classId == classId } ?: return ResourceError(Any())
            val settingsResponse = if (classId.isNotEmpty()) {
                classesApi.getClassSettings(
                    classId = classId
                )
            } else null

            // Reset tab selections
            selectedTab = TabType.STREAMS

            // Set the current classId on the request interceptor
            roomsRequestInterceptor.currentClassId = classId

            // A missing body or settings turns every tab flag off.
            val settings = settingsResponse?.body()?.settings
            val tabSettings = TabSettings(
                documentsEnabled = settings?.isDocumentsEnabled ?: false,
                messagesEnabled = settings?.isMessagesEnabled ?: false,
                classInfoEnabled = settings?.isClassInfoEnabled ?: false,
                announcementsEnabled = settings?.isAnnouncementsEnabled ?: false,
                classworkEnabled = settings?.isClassworkEnabled ?: false,
                behaviorEnabled = settings?.isBehaviorEnabled ?: false
            )
            val userSession = UserSession(
                classModel.title,
                classModel.subtitle,
                classModel.classId,
                classModel.lastUpdated,
                classModel.roomId,
                classModel.teachers,
                tabSettings,
                // The student the class is open for: the room selected, a guardian's child or the student's own.
                userId = roomsInfoRepository.roomsInfo.value.id
            )
            classesState.value = Event(userSession)
            tabs = buildTabs()
            tabsState.value = tabs.first()

            ResourceSuccess(Any())
        } else {
            ResourceError(Any())
        }
    }

    /**
     * Loads the classes of the ward [wardId] (a student's own classes when it is empty) and makes
     * them the current class list.
     */
    suspend fun loadClasses(wardId: String): Resource<*> {
        val result = CoroutineUtils.resourceCall { classesApi.getClassesTeachers(wardId, "name") }
        if (result is ResourceSuccess) {
            wardClasses[wardId] = classesMapper.map(result.data, wardId)
            updateWardClasses(wardId)
        }
        return result
    }

    /**
     * [loadClasses] as a flow for the sign-in's checks: the class list of the room [roomId] (the
     * user's own when null), or the failed request.
     */
    fun getAllClassesAndSubclassesFlow(roomId: String?): kotlinx.coroutines.flow.Flow<Resource<*>> =
        kotlinx.coroutines.flow.flow {
            val result = loadClasses(roomId.orEmpty())
            emit(if (result is ResourceSuccess) ResourceSuccess(wardClasses[roomId.orEmpty()].orEmpty()) else result)
        }

    /** The ids of the classes whose chats notify the user; none when they can't be had. */
    suspend fun chatPreferences(): List<String> =
        CoroutineUtils.resourceCall { classesApi.getChatPreferences() }.let { if (it is ResourceSuccess) it.data.orEmpty() else emptyList() }

    /** Turns the chat notifications of the class [classId] on or off (ChatPreferenceUpdater). */
    suspend fun updateChatPreference(classId: String, enabled: Boolean): Resource<Any> =
        CoroutineUtils.resourceCall { classesApi.updateChatPreference(classId, enabled) }

    fun updateWardClasses(wardId: String) {
        // An unknown ward clears the class list instead of keeping the previous one.
        val classes = wardClasses[wardId].orEmpty()
        classIdsState.value = classes
    }

    /** Makes the classes of the ward [dbClass] (its sectionId) the class list. */
    suspend fun assignClass(dbClass: UserSession): Resource<*> = loadClasses(dbClass.sectionId)
}
