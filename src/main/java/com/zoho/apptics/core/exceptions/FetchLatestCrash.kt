/*
 * Looks up a crash for the group's device and user row ids, passing zero as the row id.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

internal class FetchLatestCrash(
    private val groups: ExceptionGroups
) {
    suspend operator fun invoke(db: AppticsDB): CrashStats? {
        return db.crashDao.getCrash(groups.deviceRowId, groups.userRowId, 0)
    }
}
