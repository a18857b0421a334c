/*
 * Reads and writes a school's notification groups through Room's low-level API. Both selects hand
 * a bound RoomSQLiteQuery to NotificationDaoCallable in mode 0, which runs readGroups and then
 * releases the query. The writes run on Room's transaction dispatcher: replaceGroups as one
 * transaction of raw SQL, updateSubscription through a shared prepared statement taken and
 * returned on each call.
 */
package notificationdb

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.concurrent.Callable

/**
 * Room access to the NotificationGroupEntity table, written in the shape Room's Kotlin generator
 * gives.
 */
class NotificationDao(val db: RoomDatabase) {

    /**
     * Reused across calls: acquire hands back the cached statement when no other caller holds it,
     * so every acquire must be paired with a release.
     */
    val preparedStmtOfUpdateSubscription = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String =
            "UPDATE NotificationGroupEntity SET subscribed = ? WHERE id = ?"
    }

    suspend fun getGroups(): List<NotificationGroupEntity> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM NotificationGroupEntity", 0)
        return CoroutinesRoom.execute(db, false, null, NotificationDaoCallable(this, statement, 0))
    }

    suspend fun getSubscribedGroups(): List<NotificationGroupEntity> {
        val statement =
            RoomSQLiteQuery.acquire("SELECT * FROM NotificationGroupEntity WHERE subscribed = ?", 1)
        // Booleans are stored as 1 or 0, so binding 1 selects only subscribed groups.
        statement.bindLong(1, 1L)
        return CoroutinesRoom.execute(db, false, null, NotificationDaoCallable(this, statement, 0))
    }

    /** Replaces the stored groups of the school [schoolId] with [groups]. */
    suspend fun replaceGroups(schoolId: Long, groups: List<NotificationGroupEntity>) {
        CoroutinesRoom.execute(db, true, Callable {
            // The delete and the inserts commit together, so a throwing insert leaves the old
            // groups. For school 7 holding groups 1, 2 and 3 and a new list of 2 and 4, school 7
            // ends with exactly 2 and 4.
            db.runInTransaction(Runnable {
                db.openHelper.writableDatabase.execSQL("DELETE FROM NotificationGroupEntity WHERE schoolId = ?", arrayOf<Any>(schoolId))
                // Each row takes the schoolId argument, not group.schoolId; an empty list only
                // clears the school's groups.
                groups.forEach { group ->
                    db.openHelper.writableDatabase.execSQL(
                        "INSERT OR REPLACE INTO NotificationGroupEntity (id, name, schoolId, category, subscribed) VALUES (?, ?, ?, ?, ?)",
                        arrayOf<Any?>(group.id, group.name, schoolId, group.category, if (group.subscribed) 1 else 0)
                    )
                }
            })
        })
    }

    suspend fun updateSubscription(id: Long, subscribed: Boolean) {
        CoroutinesRoom.execute(db, true, Callable {
            val statement = preparedStmtOfUpdateSubscription.acquire()
            statement.bindLong(1, if (subscribed) 1L else 0L)
            statement.bindLong(2, id)
            try {
                // setTransactionSuccessful is reached only after the update runs, so a throwing
                // update rolls back.
                db.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } finally {
                preparedStmtOfUpdateSubscription.release(statement)
            }
        })
    }

    /**
     * Reads every selected row into a list sized from the cursor's count; a missing column throws
     * before any row is read. It closes the cursor but leaves releasing the statement to its
     * caller.
     */
    fun readGroups(statement: RoomSQLiteQuery): List<NotificationGroupEntity> {
        val cursor = query(db, statement, false, null)
        try {
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val nameIndex = getColumnIndexOrThrow(cursor, "name")
            val schoolIdIndex = getColumnIndexOrThrow(cursor, "schoolId")
            val categoryIndex = getColumnIndexOrThrow(cursor, "category")
            val subscribedIndex = getColumnIndexOrThrow(cursor, "subscribed")
            val groups = ArrayList<NotificationGroupEntity>(cursor.count)
            while (cursor.moveToNext()) {
                groups.add(
                    NotificationGroupEntity(
                        cursor.getLong(idIndex),
                        cursor.getString(nameIndex),
                        cursor.getLong(schoolIdIndex),
                        if (cursor.isNull(categoryIndex)) null else cursor.getString(categoryIndex),
                        cursor.getInt(subscribedIndex) != 0,
                    )
                )
            }
            return groups
        } finally {
            cursor.close()
        }
    }
}
