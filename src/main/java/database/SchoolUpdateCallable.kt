package database

import java.util.concurrent.Callable

/**
 * Sets the isDefault flag of school [schoolId]: mode 0 turns it on, any other mode turns it off.
 */
class SchoolUpdateCallable(
    private val dao: SchoolsDaoImpl,
    private val schoolId: Long,
    private val mode: Int,
) : Callable<Unit> {

    override fun call() {
        dao.updateDefault(schoolId, mode == 0)
    }
}
