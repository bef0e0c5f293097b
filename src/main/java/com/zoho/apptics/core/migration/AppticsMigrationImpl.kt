/*
 * Reads identity and tracking settings that an older SDK left in a local SQLite database, and
 * deletes that database when asked. Every method shares one read-only handle that is opened lazily
 * on first use. If the file can't be opened, the handle stays null and each method returns early.
 * Device ids come from the newest dinfo row. The user id and tracking state come from the current
 * uinfo row, and when there is no such row they are rebuilt from shared preferences with
 * computeTrackingState.
 */
package com.zoho.apptics.core.migration

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AppticsMigrationImpl(context: Context) :
    AppticsMigration {

    private val appContext = context
    /**
     * The first read of value tries to open the database. An exception, for example from a missing
     * file, is caught and gives null, and lazy caches that null, so the open is never retried.
     */
    private val databaseLazy = lazy {
        try {
            SQLiteDatabase.openDatabase(
                appContext.getDatabasePath("crazy_db").absolutePath,
                null,
                SQLiteDatabase.OPEN_READONLY
            )
        } catch (ex: Exception) {
            null
        }
    }

    override suspend fun delete() {
        // Reading value opens the database if it isn't open yet. A database that can't be opened
        // counts as nothing to migrate, so deletion is skipped.
        if (databaseLazy.value == null) return

        withContext(Dispatchers.IO) {
            appContext.deleteDatabase("crazy_db")
        }
    }

    private fun computeTrackingState(
        isDontTrack: Boolean,
        shouldSendCrash: Boolean,
        isAnonymous: Boolean
    ): Int {
        // Order matters: do-not-track with crashes off gives DO_NOT_TRACK whatever the anonymous
        // flag. For example, (false, true, true) gives ALL_TRACKING_WITHOUT_PII and
        // (true, true, true) gives CRASH_TRACKING_WITHOUT_PII.
        return when {
            isDontTrack && !shouldSendCrash -> AppticsDeviceTrackingStateImpl.DO_NOT_TRACK
            isDontTrack && isAnonymous -> AppticsDeviceTrackingStateImpl.CRASH_TRACKING_WITHOUT_PII
            isDontTrack -> AppticsDeviceTrackingStateImpl.CRASH_TRACKING_WITH_PII
            // Once do-not-track is false, crashes off means only usage is tracked, split again by
            // the anonymous flag.
            !shouldSendCrash && isAnonymous -> AppticsDeviceTrackingStateImpl.USAGE_TRACKING_WITHOUT_PII
            !shouldSendCrash -> AppticsDeviceTrackingStateImpl.USAGE_TRACKING_WITH_PII
            isAnonymous -> AppticsDeviceTrackingStateImpl.ALL_TRACKING_WITHOUT_PII
            else -> AppticsDeviceTrackingStateImpl.ALL_TRACKING_WITH_PII
        }
    }

    override suspend fun getCurrentUuidVsDeviceIdPair(): Pair<String, String>? {
        return withContext(Dispatchers.IO) {
            // The elvis ends the block with null when the database is absent, and ordering by _id
            // descending with limit 1 keeps only the newest row.
            val cursor: Cursor =
                databaseLazy.value?.rawQuery(
                    "select * from dinfo order by _id desc limit 1",
                    null
                )
                    ?: return@withContext null

            try {
                // An empty dinfo table gives null.
                if (!cursor.moveToFirst()) return@withContext null

                // A missing column gives index -1, and any exception from reading it is caught
                // below and turned into null.
                val uuidIndex = cursor.getColumnIndex("udid")
                val deviceIdIndex = cursor.getColumnIndex("jp_id")
                val uuid = cursor.getString(uuidIndex)
                val deviceId = cursor.getString(deviceIdIndex)
                // Both values must be non-null and non-empty, so an empty udid with a valid jp_id
                // still gives null.
                return@withContext if (uuid != null && deviceId != null && uuid.isNotEmpty() && deviceId.isNotEmpty()) Pair(
                    uuid,
                    deviceId
                ) else {
                    null
                }
            } catch (ex: Exception) {
                //no-ops
                return@withContext null
            } finally {
                // Runs on every path, including the early returns inside try, so the cursor is
                // always closed.
                cursor.close()
            }
        }
    }

    /**
     * The old SDK kept no anonymous id; the server gives one when the device is re-registered.
     */
    override suspend fun getOldDeviceDetails(): AppticsMigration.OldDeviceDetails? =
        getCurrentUuidVsDeviceIdPair()?.let { AppticsMigration.OldDeviceDetails(it.first, it.second, "") }

    override suspend fun getUserIdAndTrackingState():
            Triple<String?, String?, Int>? {
        return withContext(Dispatchers.IO) {
            // A missing database gives null here, while a database without a current user falls
            // through to the preferences path.
            if (databaseLazy.value==null)return@withContext null
            databaseLazy.value?.rawQuery(
                "select * from uinfo where iscurrent = 1 limit 1",
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val id = cursor.getString(cursor.getColumnIndex("emailid"))
                    val deviceId = cursor.getString(cursor.getColumnIndex("jp_id"))
                    // A current row with an empty or null id gives null rather than falling back
                    // to preferences.
                    if (deviceId == null || id == null || id.isEmpty() || deviceId.isEmpty()) return@withContext null

                    // Each flag is stored as text, and toBoolean is true only for "true" in any
                    // case, so "1" or a null column counts as false.
                    return@withContext Triple(
                        id, deviceId, computeTrackingState(
                            cursor.getString(cursor.getColumnIndex("donttrack")).toBoolean(),
                            cursor.getString(cursor.getColumnIndex("should_send_crash")).toBoolean(),
                            cursor.getString(cursor.getColumnIndex("anonymous")).toBoolean()
                        )
                    )
                }
            }

            // Reached only when uinfo has no row with iscurrent = 1, because use closes the cursor
            // and execution continues.
            val sharedPreferences =
                appContext.getSharedPreferences("JProxyHandsetId", Context.MODE_PRIVATE)

            // The defaults leave tracking on and crashes on, giving ALL_TRACKING_WITHOUT_PII. With
            // is_enabled false and crashes on, the result is CRASH_TRACKING_WITHOUT_PII.
            val trackingState = computeTrackingState(
                !sharedPreferences.getBoolean("is_enabled", true),
                sharedPreferences.getBoolean("default_send_crash_alone", true), true)

            // No user or device id is known in this case, so only the tracking state is returned.
            return@withContext Triple(null, null, trackingState)
        }
    }
}
