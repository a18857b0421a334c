package memory

/** Gives memory back when the system asks, by trim level. */
interface MemoryTrimmer {
    fun trimMemory(level: Int)
}
