package roomsinfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.forms.repository.CoroutineUtils
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess
import rooms.info.model.RoomsInfo

/**
 * The user's rooms (a guardian's wards) and the room selected among them, with the class
 * selected in it.
 */
class RoomsInfoRepository(private val api: RoomsInfoApi) {

    private val _rooms = MutableStateFlow<List<RoomsInfo>>(emptyList())

    /** The rooms the user can open. */
    val roomsFlow: StateFlow<List<RoomsInfo>> = _rooms

    /** The rooms as the ward picker reads them. */
    val roomsInfoState: StateFlow<List<RoomsInfo>> get() = roomsFlow

    private val _roomsInfo = MutableStateFlow(RoomsInfo())

    /** The selected room; empty until one is selected. */
    val roomsInfo: StateFlow<RoomsInfo> = _roomsInfo
    val roomsInfoFlow: StateFlow<RoomsInfo> get() = roomsInfo
    val roomsInfoWithUserFlow: StateFlow<RoomsInfo> get() = roomsInfo
    val currentRoomIdFlow: StateFlow<RoomsInfo> get() = roomsInfo
    val selectedRoom: StateFlow<RoomsInfo> get() = roomsInfo

    /** The key the selected room's chat messages are stored under. */
    val roomsKeyFlow: Flow<String> = roomsInfo.map { it.key }

    /** The selected room's id as a number, 0 when none is selected. */
    val selectedRoomId: Flow<Long> = roomsInfo.map { it.id.toLongOrNull() ?: 0L }

    val schoolYear: Flow<String?> = roomsInfo.map { it.schoolYear }

    /**
     * The name the class screens show for the selected room (for a guardian, the ward's name);
     * null while no room with a name is selected.
     */
    val classesSpecialRoomName: Flow<String?> = roomsInfo.map { it.name.ifEmpty { null } }

    private val _events = MutableStateFlow<List<Any>>(emptyList())

    /** The selected room's events; empty until a source fills them. */
    val events: StateFlow<List<Any>> = _events

    private val _lessonPlans = MutableStateFlow<List<Any>>(emptyList())

    /** The selected room's lesson plans; empty until a source fills them. */
    val lessonPlans: StateFlow<List<Any>> = _lessonPlans

    /** The signed-in user's rooms from the classes server; a refusal leaves those there were. */
    private suspend fun loadRooms(): Resource<List<RoomsInfo>> =
        CoroutineUtils.ioSafeResourceCall { api.getRooms() }.also { if (it is ResourceSuccess) _rooms.value = it.data.orEmpty() }

    /** The rooms the user can open, loaded after sign-in as the login flow reads them. */
    fun getRoomsInfoFlow(): Flow<List<RoomsInfo>> = flow {
        loadRooms()
        emit(roomsFlow.value)
    }

    /** The rooms as the ward setup reads them. */
    val ward: StateFlow<List<RoomsInfo>> get() = roomsFlow

    /** Selects the room (for a guardian, the child) [id] among the rooms. */
    fun selectWard(id: String) {
        roomsFlow.value.firstOrNull { it.id == id }?.let { _roomsInfo.value = it.copy(role = it.role.ifEmpty { _roomsInfo.value.role }) }
    }

    /**
     * The rooms' status that the checks after sign-in read: the user's rooms load again and the
     * only one is selected; a refusal is the status that comes, which ends the session.
     */
    fun getRoomsStatusFlow(): Flow<Resource<*>> = flow {
        val rooms = loadRooms()
        if (rooms is ResourceError) emit(rooms) else selectSingleWard()
    }

    /** Selects the only room; does nothing unless there is exactly one. */
    suspend fun selectSingleWard() {
        roomsFlow.value.singleOrNull()?.let { selectWard(it.id) }
    }

    /** The signed-in user's role (guardian, student), which the selected room carries. */
    fun setRole(role: String) {
        _roomsInfo.value = _roomsInfo.value.copy(role = role)
    }

    /** Keeps [classSectionId] as the class selected in the selected room. */
    fun setCurrentSection(classSectionId: String) {
        _roomsInfo.value = _roomsInfo.value.copy(classId = classSectionId)
    }
}
