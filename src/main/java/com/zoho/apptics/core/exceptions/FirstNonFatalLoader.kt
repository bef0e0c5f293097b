/*
 * Reads one non-fatal record for the group's device and user row ids, always passing 0 as the
 * third argument.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

internal class FirstNonFatalLoader(
    private val groups: ExceptionGroups
) {
    suspend fun invoke(db: AppticsDB): NonFatalStats? {
        // Returns null whenever the DAO finds no matching record.
        return db.getNonFatalDao().getNonFatal(groups.deviceRowId, groups.userRowId,0)
    }
}
