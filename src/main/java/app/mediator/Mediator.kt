package app.mediator

import rooms.info.model.RoomsInfo

/**
 * The one mapper handed, as a new instance each time, to MainActivityViewModel (for the rooms
 * sections), the documents and home repositories and the rooms menu and thread view models.
 */
class Mediator {

    /**
     * The rooms menu's entries: each room, in the given order, with whether it is the current
     * room [roomId].
     */
    fun mapToUi(rooms: List<RoomsInfo>, roomId: String): List<Pair<RoomsInfo, Boolean>> =
        rooms.map { it to (it.id == roomId) }
}
