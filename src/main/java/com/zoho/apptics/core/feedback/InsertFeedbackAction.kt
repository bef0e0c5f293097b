/*
 * Stores a new feedback entity by passing it to the feedback DAO's insert.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

internal class InsertFeedbackAction(
    private val database: AppticsDB,
    private val entity: FeedbackEntity
) {
    operator fun invoke() = database.feedbackDao.insert(entity)
}
