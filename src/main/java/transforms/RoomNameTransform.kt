package transforms

import events.Event
import kotlin.coroutines.Continuation
import rooms.info.model.RoomsInfo
import session.UserSession

/**
 * The stream's title by [kind]: 6 gives the selected class's name, or while no class is selected
 * the room's special name, else the room's name.
 */
class RoomNameTransform(
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (RoomsInfo, String?, Event<UserSession>) -> String {

    override suspend fun invoke(room: RoomsInfo, specialName: String?, selectedClass: Event<UserSession>): String =
        when (kind) {
            6 -> selectedClass.peekContent().name.ifEmpty { specialName ?: room.name }
            else -> throw IllegalArgumentException("Unknown transform $kind")
        }
}
