package progress

/**
 * Receives the progress of a task.
 */
interface ProgressListener {
    fun onProgress(value: Double)
}
