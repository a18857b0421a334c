package storage

import java.io.File

/** Provides files for caching; each lookup gives null when there is no such file. */
interface FileStore {
    fun getCacheFile(excludeFiles: Set<*>): File?

    fun getFileAt(index: Int): File?

    fun getTempFile(): File?
}
