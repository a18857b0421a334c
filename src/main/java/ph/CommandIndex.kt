package ph

/** Of a socket's commands, the first (the connection's init) opens the connection. */
fun isInitialCommandIndex(index: Int): Boolean = index == 0

/** Of a socket's commands, those after the first start its subscriptions. */
fun isFollowUpCommandIndex(index: Int): Boolean = index > 0
