/*
 * Exposes the stored schools, with their sections and filters, as a Flow that re-emits on table
 * changes.
 */
package database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import entities.SchoolDetails
import kotlinx.coroutines.flow.Flow

@Dao
interface SchoolsDao {

    @Transaction
    @Query("SELECT * FROM schools")
    fun getSchools(): Flow<List<SchoolDetails>>
}
