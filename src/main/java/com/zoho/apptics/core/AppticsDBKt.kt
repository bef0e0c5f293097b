/*
 * Declares Room schema migrations from version 1 up to 4, each built from a start and end version
 * and a block that runs ALTER TABLE statements on the database it receives. Every added column is
 * NOT NULL with a default, so existing rows stay valid.
 */
package com.zoho.apptics.core

import androidx.room.migration.Migration
import app.migration.CallbackMigration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2: Migration = CallbackMigration(1, 2) { database ->
        database.execSQL("ALTER TABLE AppticsUserInfo ADD COLUMN fromOldSDK INTEGER NOT NULL DEFAULT 0")
}

val MIGRATION_2_3: Migration = CallbackMigration(2, 3) { database ->
        database.execSQL("ALTER TABLE EngagementStats ADD COLUMN sessionStartTime INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE CrashStats ADD COLUMN sessionStartTime INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE NonFatalStats ADD COLUMN sessionStartTime INTEGER NOT NULL DEFAULT 0")
}
val MIGRATION_3_4: Migration = CallbackMigration(3, 4) { database ->
        database.execSQL("ALTER TABLE AppticsUserInfo ADD COLUMN orgId TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE AppticsUserInfo ADD COLUMN appticsOrgId TEXT NOT NULL DEFAULT ''")
}
