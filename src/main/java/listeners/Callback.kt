package listeners

/** A callback kept by a [callbacks.CallbackRegistry]. */
interface Callback
