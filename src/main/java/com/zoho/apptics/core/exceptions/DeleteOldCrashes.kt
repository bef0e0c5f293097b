/*
 * Prunes stored crashes in two passes, first by the manager's sync-attempt limit and then by the
 * calendar's time, and returns the same dao so the caller can keep querying.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB
import java.util.Calendar

internal class DeleteOldCrashes(
    private val calendar: Calendar,
    private val manager: ExceptionManagerImpl
) {
    suspend operator fun invoke(db: AppticsDB): CrashDao {
        val crashDao = db.crashDao
        crashDao.deleteCrashesWithSyncFailedThresold(thresold = manager.maxSyncAttempts)
        // The cutoff is read from the calendar when invoke runs, not when the object is built.
        crashDao.deleteOlderCrash(beforeTime = calendar.timeInMillis)
        return crashDao
    }
}
