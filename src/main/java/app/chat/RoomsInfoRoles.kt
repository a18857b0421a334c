package app.chat

import rooms.info.model.RoomsInfo

/** The user's role, as the recipients list filters by it. */
val RoomsInfo.userRole: String get() = role

/** The audience a new thread is looked up for: the user's role. */
val RoomsInfo.serviceId: String get() = role
