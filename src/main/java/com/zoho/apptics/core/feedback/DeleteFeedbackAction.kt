/*
 * Deletes one feedback row by handing its entity to the feedback DAO.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

internal class DeleteFeedbackAction(
    private val database: AppticsDB,
    private val entity: FeedbackEntity
) {
    operator fun invoke() = database.feedbackDao.delete(entity)
}
