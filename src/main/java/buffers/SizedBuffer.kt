package buffers

/**
 * A buffer sized for [size] entries.
 */
class SizedBuffer(val size: Int)
