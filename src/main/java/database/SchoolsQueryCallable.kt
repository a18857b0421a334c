package database

import androidx.room.RoomSQLiteQuery
import entities.SchoolDetails
import java.util.concurrent.Callable

/**
 * Reads the schools [query] selects, with their sections and filters, in one transaction.
 * Mode 0 is a one-shot read that releases the query afterwards; any other mode backs an observed
 * flow, which runs the query again on every change and releases it when collected as garbage.
 */
class SchoolsQueryCallable(
    private val dao: SchoolsDaoImpl,
    private val query: RoomSQLiteQuery,
    private val mode: Int,
) : Callable<List<SchoolDetails>> {

    override fun call(): List<SchoolDetails> {
        val database = dao.database
        database.beginTransaction()
        try {
            val schools = dao.readSchools(query, null)
            database.setTransactionSuccessful()
            return schools
        } finally {
            database.endTransaction()
            if (mode == 0) {
                query.release()
            }
        }
    }

    protected fun finalize() {
        if (mode != 0) {
            query.release()
        }
    }
}
