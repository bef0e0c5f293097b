/*
 * Reads one feedback record from the feedback DAO by its integer id.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

internal class GetFeedbackAction(
    private val database: AppticsDB,
    private val id: Int
) {
    operator fun invoke() = database.feedbackDao.getFeedback(id)
}
