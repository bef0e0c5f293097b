/*
 * Fetches the crash groups from the database's crash DAO in a suspending call.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

internal class CrashGroupsLoader  {

    suspend fun invoke(db: AppticsDB) =
        db.getCrashDao().run {
            getCrashGroups()
        }
}
