/*
 * Carries out each query of the devices table by binding its arguments to a RoomSQLiteQuery and
 * turning the first row into DeviceResponseData through readDevice and toEntity. One-shot reads
 * release their query in a finally, while the observed read keeps it for the flow's life. Both
 * updates take a cached SharedSQLiteStatement, run it in a transaction and release it on each
 * call.
 */
package notificationdevice

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Room implementation of [DeviceLocalDataSource], written in the shape Room's Kotlin generator
 * gives.
 */
class DeviceLocalDataSourceImpl(val database: RoomDatabase) : DeviceLocalDataSource {

    val preparedStmtOfUpdateDevice = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "UPDATE devices SET remoteId = ?, enabled = ? WHERE id = ?"
    }

    val preparedStmtOfUpdateToken = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "UPDATE devices SET token = ? WHERE id = ?"
    }

    override fun observeDevice(id: Long): Flow<DeviceResponseData?> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM devices WHERE id = ?", 1)
        statement.bindLong(1, id)
        // Room runs call again whenever the devices table changes, so one bound statement serves
        // every emission and is released only in finalize, once the callable is collected as
        // garbage.
        return CoroutinesRoom.createFlow(database, false, arrayOf("devices"), object : Callable<DeviceResponseData?> {
            override fun call(): DeviceResponseData? = readDevice(statement)

            protected fun finalize() {
                statement.release()
            }
        })
    }

    override suspend fun query(): DeviceResponseData? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM devices LIMIT 1", 0)
        return CoroutinesRoom.execute(database, false, null, Callable {
            try {
                readDevice(statement)
            } finally {
                statement.release()
            }
        })
    }

    override suspend fun findDevice(token: String): DeviceResponseData? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM devices WHERE token = ? LIMIT 1", 1)
        // The token fills the only placeholder; a token no row holds gives null.
        statement.bindString(1, token)
        return CoroutinesRoom.execute(database, false, null, Callable {
            try {
                readDevice(statement)
            } finally {
                statement.release()
            }
        })
    }

    override suspend fun updateDevice(remoteId: Long, enabled: Boolean, id: Long) {
        CoroutinesRoom.execute(database, true, Callable {
            val statement = preparedStmtOfUpdateDevice.acquire()
            // Bind positions follow the placeholders: remoteId 1, enabled 2 as 1 or 0, id 3.
            statement.bindLong(1, remoteId)
            statement.bindLong(2, if (enabled) 1L else 0L)
            statement.bindLong(3, id)
            try {
                database.beginTransaction()
                // endTransaction always runs; without setTransactionSuccessful it rolls back, so a
                // failed update leaves the row as it was.
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                // Returns the statement to the cache even when the transaction fails, so later
                // calls can reuse it.
                preparedStmtOfUpdateDevice.release(statement)
            }
        })
    }

    override suspend fun updateToken(token: String, id: Long) {
        CoroutinesRoom.execute(database, true, Callable {
            val statement = preparedStmtOfUpdateToken.acquire()
            statement.bindString(1, token)
            statement.bindLong(2, id)
            try {
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                preparedStmtOfUpdateToken.release(statement)
            }
        })
    }

    /** The first row [statement] selects, or null when there is none. */
    fun readDevice(statement: RoomSQLiteQuery): DeviceResponseData? {
        // false asks for no copied cursor and null for no cancellation signal.
        val cursor = query(database, statement, false, null)
        try {
            // An empty result gives null; nothing past the first row is read.
            return if (cursor.moveToFirst()) toEntity(cursor) else null
        } finally {
            cursor.close()
        }
    }

    private fun toEntity(cursor: Cursor): DeviceResponseData {
        // Indexes are looked up by column name, and a missing column throws. token and userId keep
        // SQL NULL as null; enabled is true for any nonzero integer.
        val tokenIndex = getColumnIndexOrThrow(cursor, "token")
        val userIdIndex = getColumnIndexOrThrow(cursor, "userId")
        return DeviceResponseData(
            cursor.getLong(getColumnIndexOrThrow(cursor, "id")),
            cursor.getLong(getColumnIndexOrThrow(cursor, "remoteId")),
            if (cursor.isNull(tokenIndex)) null else cursor.getString(tokenIndex),
            if (cursor.isNull(userIdIndex)) null else cursor.getString(userIdIndex),
            cursor.getInt(getColumnIndexOrThrow(cursor, "enabled")) != 0
        )
    }
}
