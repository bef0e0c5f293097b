/*
 * Writes the single non-fatal stats record given at construction through the non-fatal dao.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

internal class InsertNonFatalStats(
    private val stats: NonFatalStats
) {
    suspend operator fun invoke(db: AppticsDB) {
        db.nonFatalDao.insert(stats)
    }
}
