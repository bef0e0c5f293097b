/*
 * Saves changes to an existing feedback entity through the feedback DAO's update.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

internal class UpdateFeedbackAction(
    private val database: AppticsDB,
    private val entity: FeedbackEntity
) {
    operator fun invoke() = database.feedbackDao.update(entity)
}
