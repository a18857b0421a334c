package websocket

/** A thread's subscription, as the chat repository keeps it by thread: the socket session MonitorSocketCoroutine opens. */
typealias ChatSubscription = app.socket.SocketSession
