/*
 * Wraps a lambda as a Room migration between two schema versions and runs it on the database when
 * migrate is called.
 */
package app.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CallbackMigration(startVersion: Int, endVersion: Int, val migrateCallback: (SupportSQLiteDatabase) -> Unit) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        migrateCallback(database)
    }
}
