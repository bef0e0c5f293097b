/*
 * Passes the whole feedback entity, not a single field, to feedbackDao.update.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

suspend fun AppticsDB.updateFeedbackState(feedback: FeedbackEntity) {
    feedbackDao.update(feedback)
}
