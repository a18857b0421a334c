package coroutine

/** Kotlin's launch as the bindings call it: [coroutines.builders.Preconditions]. */
typealias Preconditions = coroutines.builders.Preconditions
