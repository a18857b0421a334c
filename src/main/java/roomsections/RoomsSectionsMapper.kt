package roomsections

/**
 * Handed to MainActivityViewModel for the rooms sections; no member of it is called yet.
 */
class RoomsSectionsMapper
