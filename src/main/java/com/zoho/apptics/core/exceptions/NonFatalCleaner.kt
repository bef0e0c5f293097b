/*
 * Prunes non-fatal records through the DAO and then returns that same DAO, so the caller can keep
 * querying it after cleanup.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB
import java.util.Calendar

internal class NonFatalCleaner(
    private val impl: ExceptionManagerImpl,
    private val calendar: Calendar
) {
    suspend fun invoke(db: AppticsDB): NonFatalDao {
        return db.getNonFatalDao().apply {
            // Runs first, removing by the sync-attempt limit; the second delete then uses the
            // calendar's current time in milliseconds as its cutoff.
            deleteNonFatalsWithSyncFailedThresold(impl.maxSyncAttempts)
            deleteOlderNonFatals(calendar.timeInMillis)
        }
    }
}
