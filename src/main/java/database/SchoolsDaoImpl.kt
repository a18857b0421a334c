/*
 * Reads and writes cached schools together with their sections and section filters. getSchools
 * returns an observed Flow whose callable reads every school and then, through fetchSections and
 * fetchFilters, runs one query per school and one per section. The write methods are called by
 * SaveSchoolsTransaction and SchoolUpdateCallable. The inserts use INSERT OR REPLACE adapters,
 * deleteAll clears the three tables children first, and updateDefault flips one school's isDefault
 * flag in its own transaction.
 */
package database

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import entities.SchoolDetails
import entities.SchoolEntity
import entities.SectionEntity
import entities.SectionFilter
import entities.SectionHolder
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of [SchoolsDao], written in the shape Room's Kotlin generator gives. The schools
 * table holds the schools, sections their sections and section_filters the sections' filters.
 */
class SchoolsDaoImpl(val database: RoomDatabase) : SchoolsDao {

    /**
     * Upserts by id: a school already stored is replaced whole, including its isDefault flag.
     */
    val insertionAdapterOfSchoolEntity = object : EntityInsertionAdapter<SchoolEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `schools` (`id`,`name`,`organizationAlias`,`token`,`isDefault`,`homeScreenEnabled`,`combinedFeedEnabled`,`position`,`appButtonText`,`appToggleName`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: SchoolEntity) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.name)
            statement.bindString(3, entity.organizationAlias)
            statement.bindString(4, entity.token)
            // The three booleans are stored as 1 or 0; readSchools turns any non-zero value back
            // into true.
            statement.bindLong(5, if (entity.isDefault) 1L else 0L)
            statement.bindLong(6, if (entity.homeScreenEnabled) 1L else 0L)
            statement.bindLong(7, if (entity.combinedFeedEnabled) 1L else 0L)
            statement.bindLong(8, entity.position.toLong())
            statement.bindString(9, entity.appButtonText)
            statement.bindString(10, entity.appToggleName)
        }
    }

    val insertionAdapterOfSectionEntity = object : EntityInsertionAdapter<SectionEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `sections` (`id`,`name`,`icon`,`formsLink`,`kind`,`featuresJson`,`schoolId`,`position`) VALUES (?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: SectionEntity) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.name)
            statement.bindString(3, entity.icon)
            statement.bindString(4, entity.formsLink)
            // kind is the only nullable section column, so it alone is written as NULL when
            // absent.
            val kind = entity.kind
            if (kind == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, kind)
            }
            statement.bindString(6, entity.featuresJson)
            statement.bindLong(7, entity.schoolId)
            statement.bindLong(8, entity.position.toLong())
        }
    }

    /**
     * A replacement matches on the composite key (id, sectionId), so a filter is overwritten only
     * when both values match.
     */
    val insertionAdapterOfSectionFilter = object : EntityInsertionAdapter<SectionFilter>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `section_filters` (`id`,`name`,`position`,`sectionId`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: SectionFilter) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.name)
            statement.bindLong(3, entity.position.toLong())
            statement.bindLong(4, entity.sectionId)
        }
    }

    /**
     * Compiled once and reused across calls; each acquire in updateDefault is paired with a
     * release in a finally.
     */
    val preparedStmtOfUpdateDefault = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "UPDATE schools SET isDefault = ? WHERE id = ?"
    }

    /**
     * deleteAll runs these three in the order filters, sections, schools.
     */
    val preparedStmtOfDeleteFilters = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM section_filters"
    }

    val preparedStmtOfDeleteSections = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM sections"
    }

    val preparedStmtOfDeleteSchools = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM schools"
    }

    /**
     * The query has no arguments, hence the count 0. The array names every table the read touches,
     * so a write to any of them re-runs the query and emits a new list. true runs the read in a
     * transaction, so the nested queries all see one state.
     */
    override fun getSchools(): Flow<List<SchoolDetails>> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM schools", 0)
        return CoroutinesRoom.createFlow(
            database,
            true,
            arrayOf("section_filters", "sections", "schools"),
            SchoolsQueryCallable(this, statement, 1)
        )
    }

    /**
     * Reads the schools [statement] selects, each with its sections and their filters. The caller
     * holds the transaction.
     */
    fun readSchools(statement: RoomSQLiteQuery, cancellationSignal: CancellationSignal?): List<SchoolDetails> {
        // Column indexes are resolved once, before the row loop, instead of for every row.
        val cursor = query(database, statement, false, cancellationSignal)
        try {
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val nameIndex = getColumnIndexOrThrow(cursor, "name")
            val aliasIndex = getColumnIndexOrThrow(cursor, "organizationAlias")
            val tokenIndex = getColumnIndexOrThrow(cursor, "token")
            val defaultIndex = getColumnIndexOrThrow(cursor, "isDefault")
            val homeIndex = getColumnIndexOrThrow(cursor, "homeScreenEnabled")
            val combinedIndex = getColumnIndexOrThrow(cursor, "combinedFeedEnabled")
            val positionIndex = getColumnIndexOrThrow(cursor, "position")
            val buttonIndex = getColumnIndexOrThrow(cursor, "appButtonText")
            val toggleIndex = getColumnIndexOrThrow(cursor, "appToggleName")
            // cursor.count only sizes the list; rows are read until moveToNext returns false, and
            // an empty table yields an empty list.
            val schools = ArrayList<SchoolEntity>(cursor.count)
            while (cursor.moveToNext()) {
                schools.add(
                    SchoolEntity(
                        cursor.getLong(idIndex),
                        cursor.getString(nameIndex),
                        cursor.getString(aliasIndex),
                        cursor.getString(tokenIndex),
                        cursor.getInt(defaultIndex) != 0,
                        cursor.getInt(homeIndex) != 0,
                        cursor.getInt(combinedIndex) != 0,
                        cursor.getInt(positionIndex),
                        cursor.getString(buttonIndex),
                        cursor.getString(toggleIndex)
                    )
                )
            }
            // Sections load after the loop, one query per school, and each section then loads its
            // filters. For example, three schools with two sections each run 1 + 3 + 6 = 10
            // queries.
            return schools.map { school -> SchoolDetails(school, fetchSections(school.id, cancellationSignal)) }
        } finally {
            cursor.close()
        }
    }

    fun fetchSections(schoolId: Long, cancellationSignal: CancellationSignal?): List<SectionHolder> {
        // A pooled statement is taken for each call and released in the finally after its cursor
        // closes.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM sections WHERE schoolId = ?", 1)
        statement.bindLong(1, schoolId)
        val cursor = query(database, statement, false, cancellationSignal)
        try {
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val nameIndex = getColumnIndexOrThrow(cursor, "name")
            val iconIndex = getColumnIndexOrThrow(cursor, "icon")
            val formsLinkIndex = getColumnIndexOrThrow(cursor, "formsLink")
            // kind may be NULL, so it is tested with isNull before it is read.
            val kindIndex = getColumnIndexOrThrow(cursor, "kind")
            val featuresIndex = getColumnIndexOrThrow(cursor, "featuresJson")
            val schoolIdIndex = getColumnIndexOrThrow(cursor, "schoolId")
            val positionIndex = getColumnIndexOrThrow(cursor, "position")
            val sections = ArrayList<SectionEntity>(cursor.count)
            while (cursor.moveToNext()) {
                sections.add(
                    SectionEntity(
                        cursor.getLong(idIndex),
                        cursor.getString(nameIndex),
                        cursor.getString(iconIndex),
                        cursor.getString(formsLinkIndex),
                        if (cursor.isNull(kindIndex)) null else cursor.getString(kindIndex),
                        cursor.getString(featuresIndex),
                        cursor.getLong(schoolIdIndex),
                        cursor.getInt(positionIndex)
                    )
                )
            }
            // Each section's filters are fetched while this cursor is still open; the finally
            // closes it only after the map completes.
            return sections.map { section -> SectionHolder(section, fetchFilters(section.id, cancellationSignal)) }
        } finally {
            cursor.close()
            statement.release()
        }
    }

    fun fetchFilters(sectionId: Long, cancellationSignal: CancellationSignal?): List<SectionFilter> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM section_filters WHERE sectionId = ?", 1)
        statement.bindLong(1, sectionId)
        val cursor = query(database, statement, false, cancellationSignal)
        try {
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val nameIndex = getColumnIndexOrThrow(cursor, "name")
            val positionIndex = getColumnIndexOrThrow(cursor, "position")
            val sectionIdIndex = getColumnIndexOrThrow(cursor, "sectionId")
            // An unknown sectionId gives an empty cursor and so an empty list, never null.
            val filters = ArrayList<SectionFilter>(cursor.count)
            while (cursor.moveToNext()) {
                filters.add(
                    SectionFilter(
                        cursor.getLong(idIndex),
                        cursor.getString(nameIndex),
                        cursor.getInt(positionIndex),
                        cursor.getLong(sectionIdIndex)
                    )
                )
            }
            return filters
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Sets the school's isDefault flag.
     */
    fun updateDefault(schoolId: Long, isDefault: Boolean) {
        // The statement is bound before the transaction starts, and the outer finally returns it
        // to the shared slot even if the update throws.
        val statement = preparedStmtOfUpdateDefault.acquire()
        statement.bindLong(1, if (isDefault) 1L else 0L)
        statement.bindLong(2, schoolId)
        try {
            // Called inside an outer transaction, this begin nests, and the change commits only
            // when the outer transaction does.
            database.beginTransaction()
            try {
                // The changed-row count is discarded, so an unknown schoolId updates nothing and
                // raises no error.
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            preparedStmtOfUpdateDefault.release(statement)
        }
    }

    /**
     * Deletes every stored school, section and filter.
     */
    fun deleteAll() {
        // Children are removed before parents: filters, then sections, then schools. No
        // transaction is opened here, so the three deletes are atomic only inside the caller's
        // transaction, which SaveSchoolsTransaction provides.
        for (prepared in listOf(preparedStmtOfDeleteFilters, preparedStmtOfDeleteSections, preparedStmtOfDeleteSchools)) {
            val statement = prepared.acquire()
            try {
                statement.executeUpdateDelete()
            } finally {
                prepared.release(statement)
            }
        }
    }

    /**
     * SaveSchoolsTransaction calls this once per school, followed by that school's sections and
     * their filters.
     */
    fun insertSchool(school: SchoolEntity) {
        insertionAdapterOfSchoolEntity.insert(school)
    }

    /**
     * An empty list writes nothing.
     */
    fun insertSections(sections: List<SectionEntity>) {
        insertionAdapterOfSectionEntity.insert(sections)
    }

    /**
     * The caller's flatMap merges the filters of all of a school's sections into this one list.
     */
    fun insertFilters(filters: List<SectionFilter>) {
        insertionAdapterOfSectionFilter.insert(filters)
    }
}
