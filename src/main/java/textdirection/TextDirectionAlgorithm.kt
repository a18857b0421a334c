package textdirection

/**
 * Finds the text direction of the first [count] characters: 0 right-to-left, 1 left-to-right,
 * 2 unknown.
 */
interface TextDirectionAlgorithm {
    fun checkRtl(sequence: CharSequence, count: Int): Int
}
