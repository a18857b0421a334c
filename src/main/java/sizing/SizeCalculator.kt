package sizing

/** The size an entry counts for in a size-limited store. */
interface SizeCalculator {
    fun getSizeOf(data: ByteArray): Int
}
