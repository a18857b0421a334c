package models

/** A class as the class chats picker lists it (ChatPreferenceUpdater): its id and name. */
data class RoomFilter(val id: String, val name: String) {
    override fun toString() = name
}
