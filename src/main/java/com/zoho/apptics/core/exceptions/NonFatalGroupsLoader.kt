/*
 * Returns the non-fatal groups that the database's non-fatal DAO reports.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

internal class NonFatalGroupsLoader()  {
    suspend fun invoke(db: AppticsDB) =
        db.getNonFatalDao().getNonFatalGroups()
}
