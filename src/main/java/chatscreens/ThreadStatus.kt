package chatscreens

/** The thread screen's name for the thread's mode (new, being created, existing, searching recipients). */
typealias ThreadStatus = app.chat.ThreadMode
