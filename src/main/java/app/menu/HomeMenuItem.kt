package app.menu

import rooms.RoomsSectionType

/** An entry of the class menu: the class section it opens, or none (then sign-in opens). */
data class HomeMenuItem(val section: RoomsSectionType?)
