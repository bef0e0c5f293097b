/*
 * Reports whether the crash table holds at least one row.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

internal class CountCrashes {
    suspend operator fun invoke(db: AppticsDB): Boolean {
        return db.crashDao.count() > 0
    }
}
