/*
 * Re-reads one crash row from the database, keyed by the group's device and user row ids and by
 * the row id held in a shared holder.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB
import kotlin.jvm.internal.Ref

internal class FetchCrashStats(
    private val crashStats: Ref.ObjectRef<CrashStats?>,
    private val groups: ExceptionGroups
) {
    suspend operator fun invoke(db: AppticsDB): CrashStats? {
        // The holder is read on each call, so a crash set after construction is picked up, and an
        // empty holder returns null without querying.
        val element = crashStats.element
        return if (element != null) {
            db.crashDao.getCrash(groups.deviceRowId, groups.userRowId, element.rowId)
        } else {
            null
        }
    }
}
