/*
 * Implements RemoteKeysDao with three operations. The read binds the thread id into a pooled query
 * and maps the first row, or returns null when there is none. The delete reuses one shared
 * statement inside its own transaction. The upsert writes through an INSERT OR REPLACE adapter
 * that stores a missing nextKey as SQL NULL.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import cache.RemoteKeyEntity
import java.util.concurrent.Callable

/**
 * Room implementation of [RemoteKeysDao], written in the shape Room's Kotlin generator gives.
 */
class RemoteKeysDaoImpl(val database: RoomDatabase) : RemoteKeysDao {

    val insertionAdapterOfRemoteKeyEntity = object : EntityInsertionAdapter<RemoteKeyEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `remote_keys` (`chatThreadId`,`lastUpdatedAt`,`nextKey`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: RemoteKeyEntity) {
            statement.bindString(1, entity.chatThreadId)
            statement.bindString(2, entity.lastUpdatedAt)
            // nextKey is the one nullable column, so only it needs the bindNull branch.
            val nextKey = entity.nextKey
            if (nextKey == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, nextKey)
            }
        }
    }

    val preparedStmtOfDeleteRemoteKeys = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM remote_keys WHERE chatThreadId = ?"
    }

    /**
     * A null thread id matches no row.
     */
    override suspend fun remoteKeys(threadId: String?): RemoteKeyEntity? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM remote_keys WHERE chatThreadId = ?", 1)
        // The placeholder still gets a value when threadId is null; because a comparison with NULL
        // is never true, the query then returns no row and the method returns null.
        if (threadId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, threadId)
        }
        return CoroutinesRoom.execute(database, false, null, Callable {
            val cursor = query(database, statement, false, null)
            try {
                if (cursor.moveToFirst()) {
                    // nextKey is tested with isNull first, so a stored NULL becomes a null key;
                    // the other two columns are NOT NULL and are read directly.
                    val nextKeyIndex = getColumnIndexOrThrow(cursor, "nextKey")
                    RemoteKeyEntity(
                        cursor.getString(getColumnIndexOrThrow(cursor, "chatThreadId")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "lastUpdatedAt")),
                        if (cursor.isNull(nextKeyIndex)) null else cursor.getString(nextKeyIndex)
                    )
                } else {
                    null
                }
            } finally {
                cursor.close()
                // The pooled query goes back to Room's pool only after the cursor closes, and it
                // does so even when mapping throws.
                statement.release()
            }
        })
    }

    override suspend fun deleteRemoteKeys(threadId: String) {
        CoroutinesRoom.execute(database, true, Callable {
            val statement = preparedStmtOfDeleteRemoteKeys.acquire()
            statement.bindString(1, threadId)
            try {
                // The inner finally ends the transaction, which commits only when
                // setTransactionSuccessful was reached. The outer finally then releases the shared
                // statement either way.
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                preparedStmtOfDeleteRemoteKeys.release(statement)
            }
        })
    }

    override suspend fun updateRemoteKey(keys: RemoteKeyEntity) {
        CoroutinesRoom.execute(database, true, Callable {
            // If insert throws, endTransaction rolls back; since REPLACE deletes the old row
            // inside the same transaction, the thread's previous key row survives.
            database.beginTransaction()
            try {
                insertionAdapterOfRemoteKeyEntity.insert(keys)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }
}
