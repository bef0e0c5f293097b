/*
 * Clears attachment rows, then feedback rows, for one id through the database's two DAOs.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

internal class ClearTablesAction(
    private val database: AppticsDB,
    private val id: Int
) {
    operator fun invoke() {
        database.attachmentDao.clearTable(id)
        database.feedbackDao.clearTable(id)
    }
}
