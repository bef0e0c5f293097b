/*
 * Reloads a non-fatal record using the row id held in a shared reference, scoped to the group's
 * device and user row ids.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB
import kotlin.jvm.internal.Ref

internal class NonFatalStatsLoader(
    private val ref: Ref.ObjectRef<NonFatalStats>,
    private val groups: ExceptionGroups
) {
    suspend fun invoke(db: AppticsDB): NonFatalStats? {
        // If the reference holds null, no query runs and the result is null.
        return ref.element?.let {
            db.getNonFatalDao().getNonFatal(groups.deviceRowId, groups.userRowId, it.rowId)
        }
    }
}
