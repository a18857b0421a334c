/*
 * Defines the app's Room database and the implementation Room instantiates. The open helper
 * creates twelve tables from fixed SQL at schema version 1, the invalidation tracker watches the
 * same table names, and clearAllTables empties each table in one transaction. TABLES and
 * CREATE_TABLES must stay in step, because creating, dropping, tracking and clearing each read one
 * of the two lists.
 */
package database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * The app's one Room database. Its DAOs take it as their RoomDatabase. Room.databaseBuilder finds
 * [AppDatabase_Impl], kept by hand in the form Room generates, since no annotation processor runs.
 */
abstract class AppDatabase : RoomDatabase() {
    companion object {
        /**
         * A name constant only; createOpenHelper opens whatever name the configuration carries,
         * not this value.
         */
        const val NAME = "riodell.db"
    }
}

class AppDatabase_Impl : AppDatabase() {

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Delegate(1) sets the schema version to 1, and "riodell-1" is the identity string
        // RoomOpenHelper records and compares on later opens.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Every statement uses IF NOT EXISTS, so running it against tables that already
                // exist leaves them and their rows in place.
                CREATE_TABLES.forEach(db::execSQL)
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                // Room calls this when it rebuilds the schema destructively; it removes every
                // table named in TABLES.
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            // Nothing is seeded on first creation; the tables come from createAllTables alone.
            override fun onCreate(db: SupportSQLiteDatabase) = Unit

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Storing the opened database and starting the invalidation tracker here is what
                // lets Flow queries such as getSchools re-emit when these tables change.
                mDatabase = db
                internalInitInvalidationTracker(db)
            }
        }, "riodell-1")
        // The configuration's factory builds the helper; config.name picks the file, and a null
        // name gives an in-memory database.
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callback)
                .build()
        )
    }

    /**
     * Only tables in TABLES are tracked; a write to a table left out of the list would not notify
     * observers.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, *TABLES)

    override fun clearAllTables() {
        // Only rows are deleted and the schema stays. All twelve deletes commit together or roll
        // back together.
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    private companion object {
        /**
         * These names must match the ones in CREATE_TABLES, since dropping, clearing and tracking
         * use this list.
         */
        val TABLES = arrayOf(
            "schools", "sections", "section_filters", "devices", "NotificationGroupEntity",
            "chat_threads", "thread_messages", "participants", "thread_participant_cross_ref",
            "remote_keys", "chats", "chat_participants"
        )

        /**
         * Columns and nullability must agree with the DAOs' binds: thread_messages and
         * participants declare every column NOT NULL, while remote_keys.nextKey and sections.kind
         * allow NULL, matching the bindNull branches in their adapters. section_filters has the
         * composite key (id, sectionId), so filter id 3 can be stored once under section 1 and
         * again under section 2.
         */
        val CREATE_TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `schools` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `organizationAlias` TEXT NOT NULL, `token` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `homeScreenEnabled` INTEGER NOT NULL, `combinedFeedEnabled` INTEGER NOT NULL, `position` INTEGER NOT NULL, `appButtonText` TEXT NOT NULL, `appToggleName` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `sections` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `formsLink` TEXT NOT NULL, `kind` TEXT, `featuresJson` TEXT NOT NULL, `schoolId` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `section_filters` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `position` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, PRIMARY KEY(`id`, `sectionId`))",
            "CREATE TABLE IF NOT EXISTS `devices` (`id` INTEGER NOT NULL, `remoteId` INTEGER NOT NULL, `token` TEXT, `userId` TEXT, `enabled` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `NotificationGroupEntity` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `schoolId` INTEGER NOT NULL, `category` TEXT, `subscribed` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `chat_threads` (`id` TEXT NOT NULL, `classId` TEXT NOT NULL, `classTitle` TEXT NOT NULL, `ownerId` TEXT NOT NULL, `name` TEXT NOT NULL, `unreadCount` INTEGER NOT NULL, `lastMessageContent` TEXT NOT NULL, `lastMessageCreatedAt` TEXT NOT NULL, `isMuted` INTEGER NOT NULL, `flaggedMessageCount` INTEGER NOT NULL, `messagesCount` INTEGER NOT NULL, `attachmentCount` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `participantNames` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `thread_messages` (`deliveryId` TEXT NOT NULL, `id` TEXT NOT NULL, `chatThreadId` TEXT NOT NULL, `content` TEXT NOT NULL, `status` INTEGER NOT NULL, `createdAt` TEXT NOT NULL, `createdById` TEXT NOT NULL, `associationJson` TEXT NOT NULL, `attachmentsJson` TEXT NOT NULL, `translatedContent` TEXT NOT NULL, `translationLanguage` TEXT NOT NULL, `isFlagged` INTEGER NOT NULL, `flagDetailsJson` TEXT NOT NULL, `markAsRead` INTEGER NOT NULL, `visibility` TEXT NOT NULL, PRIMARY KEY(`deliveryId`))",
            "CREATE TABLE IF NOT EXISTS `participants` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `email` TEXT NOT NULL, `userId` TEXT NOT NULL, `lastMessageReadAt` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `thread_participant_cross_ref` (`threadId` TEXT NOT NULL, `participantId` TEXT NOT NULL, PRIMARY KEY(`threadId`, `participantId`))",
            "CREATE TABLE IF NOT EXISTS `remote_keys` (`chatThreadId` TEXT NOT NULL, `lastUpdatedAt` TEXT NOT NULL, `nextKey` TEXT, PRIMARY KEY(`chatThreadId`))",
            "CREATE TABLE IF NOT EXISTS `chats` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `channel` TEXT NOT NULL, `termId` TEXT NOT NULL, `lastMessageAt` TEXT NOT NULL, `classId` TEXT NOT NULL, `lastMessage` TEXT NOT NULL, `lastMessageSender` TEXT NOT NULL, `isLastMessageFlagged` INTEGER NOT NULL, `unreadMessages` INTEGER NOT NULL, `participantCount` INTEGER NOT NULL, `threadType` TEXT NOT NULL, `flaggedMessageCount` INTEGER NOT NULL, `wardNames` TEXT NOT NULL, `attachmentCount` TEXT NOT NULL, `roomId` TEXT NOT NULL, `lastMessageReadAt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `chat_participants` (`chatId` TEXT NOT NULL, `participantId` TEXT NOT NULL, PRIMARY KEY(`chatId`, `participantId`))"
        )
    }
}
